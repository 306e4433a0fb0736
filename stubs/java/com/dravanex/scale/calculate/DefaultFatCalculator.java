// Stand-in for the QN scale SDK internals (renamed com.dravanex): DefaultFatCalculator. Levels 1 low, 2 normal, 3 high, 4 very high;
// body-fat bands by gender, BMI bands of the Chinese adult standard (18.5 / 24 / 28).
package com.dravanex.scale.calculate;

import com.dravanex.scale.model.BleScaleData;

public class DefaultFatCalculator implements FatCalculator {

    @Override
    public int getFatLevel(BleScaleData data) {
        double fat = data.getBodyfat();
        boolean male = data.getGender() == 1;
        double low = male ? 11 : 21;
        double high = male ? 21 : 31;
        if (fat < low) {
            return 1;
        } else if (fat < high) {
            return 2;
        } else if (fat < high + 5) {
            return 3;
        }
        return 4;
    }

    @Override
    public int getBmiLevel(BleScaleData data) {
        double bmi = data.getBmi();
        if (bmi < 18.5) {
            return 1;
        } else if (bmi < 24) {
            return 2;
        } else if (bmi < 28) {
            return 3;
        }
        return 4;
    }
}
