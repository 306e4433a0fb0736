// Stand-in for the body-scale SDK's native library libm1-lib.so (getM1ResultData / getN1ResultData: the
// body-composition calculation of the M1 "VScale" and N1 "BodyMini1" scales), used when that library can't be
// loaded. Frames as the app reads them: M1 holds the impedance in bytes 2-3 (0 while weighing) and the weight
// in tenths of a kg in bytes 4-5; N1 (after the 4-byte head) holds the weight in tenths in bytes 4-5 and the
// impedance in bytes 6-7. The values come from the published bioimpedance equations (Kyle 2001 for fat-free
// mass, Mifflin-St Jeor for BMR); a frame without an impedance gives no result (bare feet are needed).
package cn.com.drasalor.scalelib.scale;

import cn.com.drasalor.scalelib.bean.EvaluationResultBean;
import cn.com.drasalor.scalelib.bean.UserBean;

public class ScalesNative {

    public static boolean loaded;

    /** 加载原生库；加载不到时由本类计算 */
    public static void load(String name) {
        try {
            System.loadLibrary(name);
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }

    public static EvaluationResultBean getM1ResultData(UserBean user, byte[] data, EvaluationResultBean bean) {
        if (data == null || data.length < 6) {
            return null;
        }
        return calculate(user, uint16(data, 4) / 10f, uint16(data, 2), bean);
    }

    public static EvaluationResultBean getN1ResultData(UserBean user, byte[] data, EvaluationResultBean bean) {
        if (data == null || data.length < 8) {
            return null;
        }
        return calculate(user, uint16(data, 4) / 10f, uint16(data, 6), bean);
    }

    private static int uint16(byte[] data, int index) {
        return ((data[index] & 0xFF) << 8) + (data[index + 1] & 0xFF);
    }

    /** sex 0 男 1 女；身高 cm；体重 kg；阻抗 Ω */
    private static EvaluationResultBean calculate(UserBean user, float weight, int impedance, EvaluationResultBean bean) {
        if (weight <= 0 || impedance <= 0 || user.getHeight() <= 0) {
            return null;
        }
        boolean male = user.getSex() == 0;
        float h = user.getHeight();
        float m = h / 100f;
        int age = user.getAge();
        // Kyle 2001, reactance taken as a tenth of the resistance
        float ffm = (float) (-4.104 + 0.518 * h * h / impedance + 0.231 * weight + 0.130 * impedance * 0.1 + (male ? 4.229 : 0));
        ffm = Math.max(weight * 0.5f, Math.min(ffm, weight * 0.95f));
        float fat = weight - ffm;
        float bmi = weight / (m * m);
        float sw = 22f * m * m;

        bean.setWeight(weight);
        bean.setBMI(bmi);
        bean.setBmiMin(18.5f);
        bean.setBmiMax(24f);
        bean.setSw(sw);
        bean.setSwMin(18.5f * m * m);
        bean.setSwMax(24f * m * m);
        bean.setWeightControl(sw - weight);
        bean.setGoalWeight(sw);
        bean.setObesity((weight - sw) / sw * 100f);

        float fatMin = male ? 0.10f : 0.20f;
        float fatMax = male ? 0.20f : 0.30f;
        bean.setFatPercentage(fat / weight);
        bean.setFatPercentageMin(fatMin);
        bean.setFatPercentageMax(fatMax);
        bean.setFatWeight(fat);
        bean.setFatWeightMin(sw * fatMin);
        bean.setFatWeightMax(sw * fatMax);
        bean.setFatControl(Math.min(0f, sw * fatMax - fat));

        bean.setLBM(ffm);
        bean.setFatFreeBodyWeight(ffm);
        bean.setFatFreeBodyWeightMin(sw * (1 - fatMax));
        bean.setFatFreeBodyWeightMax(sw * (1 - fatMin));

        float water = ffm * 0.73f;
        bean.setWaterWeight(water);
        bean.setWaterPercentage(water / weight * 100f);
        bean.setWaterWeightMin(sw * (1 - fatMax) * 0.73f);
        bean.setWaterWeightMax(sw * (1 - fatMin) * 0.73f);

        float bone = ffm * 0.05f;
        float muscle = ffm - bone;
        float protein = ffm - water - bone;
        bean.setBoneWeight(bone);
        bean.setBoneWeightMin(sw * 0.035f);
        bean.setBoneWeightMax(sw * 0.055f);
        bean.setMuscleWeight(muscle);
        bean.setMuscleWeightMin(sw * (1 - fatMax) * 0.95f);
        bean.setMuscleWeightMax(sw * (1 - fatMin) * 0.95f);
        bean.setMuscleControl(Math.max(0f, sw * (1 - fatMax) * 0.95f - muscle));
        bean.setM_smm(sw * (1 - (fatMin + fatMax) / 2) * 0.95f * 0.55f);
        bean.setBoneMuscleWeight(muscle * 0.55f);
        bean.setBoneMuscleWeightMin(sw * (1 - fatMax) * 0.95f * 0.55f);
        bean.setBoneMuscleWeightMax(sw * (1 - fatMin) * 0.95f * 0.55f);
        bean.setProteinWeight(protein);
        bean.setProteinWeightMin(sw * (1 - fatMax) * 0.18f);
        bean.setProteinWeightMax(sw * (1 - fatMin) * 0.18f);

        // Mifflin-St Jeor
        float bmr = 10f * weight + 6.25f * h - 5f * age + (male ? 5 : -161);
        bean.setBmr(bmr);
        float fatRate = fat / weight;
        float visceral = Math.max(1f, Math.min(30f, (fatRate - fatMin) * 50f + age / 10f));
        bean.setVisceralFatPercentage(visceral);
        bean.setVisceralFatPercentageMin(1);
        bean.setVisceralFatPercentageMax(9);
        bean.setBodyAge(Math.max(18, Math.round(age + (fatRate - (fatMin + fatMax) / 2) * 100f)));

        int fatLevel = fatRate < fatMin ? 1 : fatRate <= fatMax ? 2 : fatRate <= fatMax + 0.05f ? 3 : 4;
        bean.setFatLevel(fatLevel);
        bean.setPhysique(fatLevel);
        bean.setHepaticAdiposeInfiltration(fatLevel >= 4 ? 2 : fatLevel == 3 ? 1 : 0);
        float score = 100f - Math.abs(bmi - 22f) * 3f - Math.max(0f, fatRate - fatMax) * 100f;
        bean.setScore(Math.max(50f, Math.min(100f, score)));
        return bean;
    }
}
