// Stand-in for the QN scale SDK internals (renamed com.dravanex): FatCalculator, the levels a body-fat scale shows.
package com.dravanex.scale.calculate;

import com.dravanex.scale.model.BleScaleData;

public interface FatCalculator {
    int getFatLevel(BleScaleData data);

    int getBmiLevel(BleScaleData data);
}
