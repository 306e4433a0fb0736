/*
 * Holds one body-composition evaluation as plain serializable data: measured values such as
 * weight, BMI, fat, water, protein, bone, muscle and visceral fat, each with Max/Min bounds of a
 * standard range, plus derived figures such as control amounts, score, body age, metabolic rate
 * and integer-coded levels. The class has no logic beyond field access. Values arrive either all
 * at once through the long constructor, or one by one through setters after the no-argument
 * constructor. They leave through getters or the toString dump. No setter checks its argument, and
 * any field not set reads as zero, so no call order is required.
 */
package cn.com.drasalor.scalelib.bean;

import java.io.Serializable;

/**
 * 类描述：评估结果
 */
public class EvaluationResultBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class;
     * changing this value makes Java reject previously serialized objects with
     * InvalidClassException on deserialization.
     */
    private static final long serialVersionUID = -2048992680944109412L;

    //BMI
    private float BMI;

    //标准铰正上下限
    private float muscleWeightMax;
    /**
     * Each Max/Min field bounds the measured field of the same stem, here muscleWeight. Nothing in
     * the class enforces Min <= Max or that the measured value falls inside the pair, so callers
     * must not assume either.
     */
    private float muscleWeightMin;
    private float proteinWeightMax;
    private float proteinWeightMin;
    private float fatWeightMax;
    private float fatWeightMin;
    private float fatPercentageMax;
    private float fatPercentageMin;
    private float boneWeightMax;
    private float boneWeightMin;
    private float boneMuscleWeightMax;
    private float boneMuscleWeightMin;
    private float swMax;
    private float swMin;
    private float bmiMax;
    private float bmiMin;
    /**
     * The visceral fat bounds are int while the visceralFatPercentage they bound is a float. A
     * comparison such as 9.5f > 9 promotes the int to float, and any fractional bound is lost when
     * it is stored here.
     */
    private int visceralFatPercentageMax;
    private int visceralFatPercentageMin;
    private float waterWeightMax;
    private float waterWeightMin;

    /**
     * Bounds for fatFreeBodyWeight. That field is stored apart from LBM, and the two are set
     * independently with nothing tying them together.
     */
    private float fatFreeBodyWeightMax;
    private float fatFreeBodyWeightMin;

    //体重 健康体重
    private float weight;
    /**
     * Standard weight, as labelled in toString, bounded by swMin and swMax. Weight and sw are
     * separate inputs, so any gap between them has to be computed by the caller.
     */
    private float sw;

    //脂肪
    private float fatPercentage;
    /**
     * Mass counterpart of fatPercentage. The class does not derive one from the other, so a caller
     * updating one must update the other to keep them consistent with weight.
     */
    private float fatWeight;

    //水分量
    private float waterWeight;
    /**
     * Percentage form of waterWeight. Like the fat pair, the two are stored independently and
     * never recomputed here.
     */
    private float waterPercentage;


    //内脏脂肪评估值
    private float visceralFatPercentage;

    //蛋白质
    private float proteinWeight;


    //骨骼
    private float boneWeight;

    //骨骼肌
    private float boneMuscleWeight;

    //肌肉重
    private float muscleWeight;

    /**
     * Fat-free body weight, read through getFatFreeBodyWeight and bounded by the Max/Min pair
     * above. It is one of the fields toString leaves out.
     */
    private float fatFreeBodyWeight;
    //肌肉控制量
    private float muscleControl;
    //体重控制量
    private float weightControl;
    //脂肪控制
    private float fatControl;
    //肥胖度
    private float obesity;
    //去脂体重
    private float LBM;
    //肥胖等级
    private int fatLevel;
    //基础代谢
    private float bmr;
    //身体年龄
    private float bodyAge;
    //标准肌肉
    private float m_smm;
    //分数
    private float score;
    //体型
    private int physique;
    //脂肪肝等级
    private int hepaticAdiposeInfiltration;

    /**
     * The visceral fat bound accessors take and return int, unlike the float accessors used for
     * every other range.
     */
    public int getVisceralFatPercentageMax() {
        return visceralFatPercentageMax;
    }

    public void setVisceralFatPercentageMax(int visceralFatPercentageMax) {
        this.visceralFatPercentageMax = visceralFatPercentageMax;
    }

    public int getVisceralFatPercentageMin() {
        return visceralFatPercentageMin;
    }

    public void setVisceralFatPercentageMin(int visceralFatPercentageMin) {
        this.visceralFatPercentageMin = visceralFatPercentageMin;
    }

    /**
     * Its getter, getHepaticAdiposeInfiltration, is declared further down. The value is an integer
     * code passed through unchanged.
     */
    public void setHepaticAdiposeInfiltration(int hepaticAdiposeInfiltration) {
        this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
    }

    /**
     * Writes the same physique field as setphysique below. getphysique is the only reader of that
     * field.
     */
    public void setPhysique(int physique) {
        this.physique = physique;
    }

    /**
     * Returns the integer physique code exactly as it was last set, 0 if never set.
     */
    public int getphysique() {
        return physique;
    }

    public void setphysique(int physique) {
        this.physique = physique;
    }

    public float getBMI() {
        return BMI;
    }

    /**
     * The field name is all caps, so this setter and getBMI are the only access to it besides the
     * constructor.
     */
    public void setBMI(float BMI) {
        this.BMI = BMI;
    }

    /**
     * bmiMax and bmiMin bound BMI and are stored exactly as given. For a BMI of 22.5 with bounds
     * 18.5 and 24, the three values are simply held side by side, and any range check is done
     * elsewhere.
     */
    public float getBmiMax() {
        return bmiMax;
    }

    public void setBmiMax(float bmiMax) {
        this.bmiMax = bmiMax;
    }

    public float getBmiMin() {
        return bmiMin;
    }

    public void setBmiMin(float bmiMin) {
        this.bmiMin = bmiMin;
    }

    /**
     * Basic metabolic rate as labelled in toString, held as a float with no unit conversion.
     */
    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getBoneMuscleWeight() {
        return boneMuscleWeight;
    }

    public void setBoneMuscleWeight(float boneMuscleWeight) {
        this.boneMuscleWeight = boneMuscleWeight;
    }

    public float getBoneMuscleWeightMax() {
        return boneMuscleWeightMax;
    }

    public void setBoneMuscleWeightMax(float boneMuscleWeightMax) {
        this.boneMuscleWeightMax = boneMuscleWeightMax;
    }

    public float getBoneMuscleWeightMin() {
        return boneMuscleWeightMin;
    }

    public void setBoneMuscleWeightMin(float boneMuscleWeightMin) {
        this.boneMuscleWeightMin = boneMuscleWeightMin;
    }

    public float getBoneWeight() {
        return boneWeight;
    }

    public void setBoneWeight(float boneWeight) {
        this.boneWeight = boneWeight;
    }

    public float getBoneWeightMax() {
        return boneWeightMax;
    }

    public void setBoneWeightMax(float boneWeightMax) {
        this.boneWeightMax = boneWeightMax;
    }

    public float getBoneWeightMin() {
        return boneWeightMin;
    }

    public void setBoneWeightMin(float boneWeightMin) {
        this.boneWeightMin = boneWeightMin;
    }

    /**
     * Fat, muscle and weight control amounts are stored as supplied. Their sign and meaning come
     * from whoever computes them.
     */
    public float getFatControl() {
        return fatControl;
    }

    public void setFatControl(float fatControl) {
        this.fatControl = fatControl;
    }

    public float getFatFreeBodyWeight() {
        return fatFreeBodyWeight;
    }

    public void setFatFreeBodyWeight(float fatFreeBodyWeight) {
        this.fatFreeBodyWeight = fatFreeBodyWeight;
    }

    public float getFatFreeBodyWeightMax() {
        return fatFreeBodyWeightMax;
    }

    public void setFatFreeBodyWeightMax(float fatFreeBodyWeightMax) {
        this.fatFreeBodyWeightMax = fatFreeBodyWeightMax;
    }

    public float getFatFreeBodyWeightMin() {
        return fatFreeBodyWeightMin;
    }

    public void setFatFreeBodyWeightMin(float fatFreeBodyWeightMin) {
        this.fatFreeBodyWeightMin = fatFreeBodyWeightMin;
    }

    public float getFatPercentage() {
        return fatPercentage;
    }

    public void setFatPercentage(float fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public float getFatPercentageMax() {
        return fatPercentageMax;
    }

    public void setFatPercentageMax(float fatPercentageMax) {
        this.fatPercentageMax = fatPercentageMax;
    }

    public float getFatPercentageMin() {
        return fatPercentageMin;
    }

    public void setFatPercentageMin(float fatPercentageMin) {
        this.fatPercentageMin = fatPercentageMin;
    }

    public float getFatWeight() {
        return fatWeight;
    }

    public void setFatWeight(float fatWeight) {
        this.fatWeight = fatWeight;
    }

    public float getFatWeightMax() {
        return fatWeightMax;
    }

    public void setFatWeightMax(float fatWeightMax) {
        this.fatWeightMax = fatWeightMax;
    }

    public float getFatWeightMin() {
        return fatWeightMin;
    }

    public void setFatWeightMin(float fatWeightMin) {
        this.fatWeightMin = fatWeightMin;
    }

    /**
     * The goalWeight field is declared below these accessors. Java allows a method to use a field
     * declared later, so the order has no effect.
     */
    public float getGoalWeight() {
        return goalWeight;
    }

    public void setGoalWeight(float goalWeight) {
        this.goalWeight = goalWeight;
    }

    //目标体重
    private float goalWeight;

    /**
     * Leaves every float field at 0.0 and every int field at 0 until the matching setter is
     * called.
     */
    public EvaluationResultBean() {
    }

    /**
     * Returns the integer fatty-liver level code, 0 if it was never set.
     */
    public int getHepaticAdiposeInfiltration(){
        return hepaticAdiposeInfiltration;
    }

    /**
     * Copies each argument into the field of the same name with no checks. The parameters are
     * mostly in alphabetical order, not field order, and almost all of them are float. Swapping
     * two of them, for example passing bmiMin where bmiMax goes, still compiles and silently
     * stores the values in the wrong fields. Only the visceral fat bounds and the last three
     * parameters are int.
     */
    public EvaluationResultBean(float BMI, float bmiMax, float bmiMin, float bmr, float bodyAge, float boneMuscleWeight, float boneMuscleWeightMax,
                                float boneMuscleWeightMin, float boneWeight, float boneWeightMax, float boneWeightMin, float fatControl, float fatFreeBodyWeight,
                                float fatFreeBodyWeightMax, float fatFreeBodyWeightMin, float fatPercentage, float fatPercentageMax, float fatPercentageMin,
                                float fatWeight, float fatWeightMax, float fatWeightMin, float goalWeight, float m_smm, float muscleControl, float muscleWeight,
                                float muscleWeightMax, float muscleWeightMin, float proteinWeight, float proteinWeightMax, float proteinWeightMin, float score, float sw,
                                float swMax, float swMin, float visceralFatPercentage, int visceralFatPercentageMax, int visceralFatPercentageMin,
                                float waterPercentage, float waterWeight, float waterWeightMax, float waterWeightMin, float weight, float weightControl, float obesity,
                                float LBM, int fatLevel, int physique, int hepaticAdiposeInfiltration) {
        this.BMI = BMI;
        this.bmiMax = bmiMax;
        this.bmiMin = bmiMin;
        this.bmr = bmr;
        this.bodyAge = bodyAge;
        this.boneMuscleWeight = boneMuscleWeight;
        this.boneMuscleWeightMax = boneMuscleWeightMax;
        this.boneMuscleWeightMin = boneMuscleWeightMin;
        this.boneWeight = boneWeight;
        this.boneWeightMax = boneWeightMax;
        this.boneWeightMin = boneWeightMin;
        this.fatControl = fatControl;
        this.fatFreeBodyWeight = fatFreeBodyWeight;
        this.fatFreeBodyWeightMax = fatFreeBodyWeightMax;
        this.fatFreeBodyWeightMin = fatFreeBodyWeightMin;
        this.fatPercentage = fatPercentage;
        this.fatPercentageMax = fatPercentageMax;
        this.fatPercentageMin = fatPercentageMin;
        this.fatWeight = fatWeight;
        this.fatWeightMax = fatWeightMax;
        this.fatWeightMin = fatWeightMin;
        this.goalWeight = goalWeight;
        this.m_smm = m_smm;
        this.muscleControl = muscleControl;
        this.muscleWeight = muscleWeight;
        this.muscleWeightMax = muscleWeightMax;
        this.muscleWeightMin = muscleWeightMin;
        this.proteinWeight = proteinWeight;
        this.proteinWeightMax = proteinWeightMax;
        this.proteinWeightMin = proteinWeightMin;
        this.score = score;
        this.sw = sw;
        this.swMax = swMax;
        this.swMin = swMin;
        this.visceralFatPercentage = visceralFatPercentage;
        this.visceralFatPercentageMax = visceralFatPercentageMax;
        this.visceralFatPercentageMin = visceralFatPercentageMin;
        this.waterPercentage = waterPercentage;
        this.waterWeight = waterWeight;
        this.waterWeightMax = waterWeightMax;
        this.waterWeightMin = waterWeightMin;
        this.weight = weight;
        this.weightControl = weightControl;
        this.obesity = obesity;
        this.LBM = LBM;
        this.fatLevel = fatLevel;
        this.physique = physique;
        this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
    }

    /**
     * Standard muscle value as labelled in toString, unrelated in code to muscleWeightMax and
     * muscleWeightMin.
     */
    public float getM_smm() {
        return m_smm;
    }

    public void setM_smm(float m_smm) {
        this.m_smm = m_smm;
    }

    public float getMuscleControl() {
        return muscleControl;
    }

    public void setMuscleControl(float muscleControl) {
        this.muscleControl = muscleControl;
    }

    public float getMuscleWeight() {
        return muscleWeight;
    }

    public void setMuscleWeight(float muscleWeight) {
        this.muscleWeight = muscleWeight;
    }

    public float getMuscleWeightMax() {
        return muscleWeightMax;
    }

    public void setMuscleWeightMax(float muscleWeightMax) {
        this.muscleWeightMax = muscleWeightMax;
    }

    public float getMuscleWeightMin() {
        return muscleWeightMin;
    }

    public void setMuscleWeightMin(float muscleWeightMin) {
        this.muscleWeightMin = muscleWeightMin;
    }

    public float getProteinWeight() {
        return proteinWeight;
    }

    public void setProteinWeight(float proteinWeight) {
        this.proteinWeight = proteinWeight;
    }

    public float getProteinWeightMax() {
        return proteinWeightMax;
    }

    public void setProteinWeightMax(float proteinWeightMax) {
        this.proteinWeightMax = proteinWeightMax;
    }

    public float getProteinWeightMin() {
        return proteinWeightMin;
    }

    public void setProteinWeightMin(float proteinWeightMin) {
        this.proteinWeightMin = proteinWeightMin;
    }

    /**
     * Score is stored as a float and passed through unchanged; its scale is decided by the caller
     * that sets it.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getSw() {
        return sw;
    }

    public void setSw(float sw) {
        this.sw = sw;
    }

    public float getSwMax() {
        return swMax;
    }

    public void setSwMax(float swMax) {
        this.swMax = swMax;
    }

    public float getSwMin() {
        return swMin;
    }

    public void setSwMin(float swMin) {
        this.swMin = swMin;
    }

    /**
     * Visceral fat evaluation value, a float compared by callers against the int bounds above.
     */
    public float getVisceralFatPercentage() {
        return visceralFatPercentage;
    }

    public void setVisceralFatPercentage(float visceralFatPercentage) {
        this.visceralFatPercentage = visceralFatPercentage;
    }

    public float getWaterPercentage() {
        return waterPercentage;
    }

    public void setWaterPercentage(float waterPercentage) {
        this.waterPercentage = waterPercentage;
    }

    public float getWaterWeight() {
        return waterWeight;
    }

    public void setWaterWeight(float waterWeight) {
        this.waterWeight = waterWeight;
    }

    public float getWaterWeightMax() {
        return waterWeightMax;
    }

    public void setWaterWeightMax(float waterWeightMax) {
        this.waterWeightMax = waterWeightMax;
    }

    public float getWaterWeightMin() {
        return waterWeightMin;
    }

    public void setWaterWeightMin(float waterWeightMin) {
        this.waterWeightMin = waterWeightMin;
    }

    /**
     * Measured body weight, kept apart from sw and goalWeight, which are set independently.
     */
    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(float weightControl) {
        this.weightControl = weightControl;
    }

    /**
     * Obesity degree, stored as given. It does not appear in the toString output.
     */
    public float getObesity() {
        return obesity;
    }

    public void setObesity(float obesity) {
        this.obesity = obesity;
    }

    /**
     * The stored value is a float widened to double on return. A caller that stores 45.3f reads
     * back the double nearest that float, not exactly 45.3.
     */
    public double getLBM() {
        return LBM;
    }

    public void setLBM(float LBM) {
        this.LBM = LBM;
    }

    /**
     * Integer obesity level code, returned as set.
     */
    public int getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
    }


    /**
     * Builds a multi-line dump with one "label——value" line per printed field. For example, BMI
     * 22.5 yields the line "BMI——22.5", and an unset float prints as 0.0. goalWeight, obesity,
     * fatFreeBodyWeight and its two bounds are not included, so this output cannot be used to
     * inspect them.
     */
    @Override
    public String toString() {
        // Starts from an empty string and appends with +=. Each append creates a new String, which
        // is acceptable for this fixed number of lines.
        String log = "";
        log += "BMI——" + BMI + "\n";
        log += "bmiMax——" + bmiMax + "\n";
        log += "bmiMin——" + bmiMin + "\n";
        log += "骨骼肌boneMuscleWeight——" + boneMuscleWeight + "\n";
        log += "boneMuscleWeightMax——" + boneMuscleWeightMax + "\n";
        log += "boneMuscleWeightMin——" + boneMuscleWeightMin + "\n";
        log += "骨质boneWeight——" + boneWeight + "\n";
        log += "boneWeightMax——" + boneWeightMax + "\n";
        log += "boneWeightMin——" + boneWeightMin + "\n";
        log += "体脂率fatPercentage——" + fatPercentage + "\n";
        log += "fatPercentageMax——" + fatPercentageMax + "\n";
        log += "fatPercentageMin——" + fatPercentageMin + "\n";
        log += "脂肪重fatWeight——" + fatWeight + "\n";
        log += "fatWeightMax——" + fatWeightMax + "\n";
        log += "fatWeightMin——" + fatWeightMin + "\n";
        log += "肌肉重muscleWeight——" + muscleWeight + "\n";
        log += "muscleWeightMax——" + muscleWeightMax + "\n";
        log += "muscleWeightMin——" + muscleWeightMin + "\n";
        log += "蛋白质proteinWeight——" + proteinWeight + "\n";
        log += "proteinWeightMax——" + proteinWeightMax + "\n";
        log += "proteinWeightMin——" + proteinWeightMin + "\n";
        log += "体重weight——" + weight + "\n";
        log += "标准体重sw——" + sw + "\n";
        log += "swMax——" + swMax + "\n";
        log += "swMin——" + swMin + "\n";
        log += "内脏脂肪指数visceralFatPercentage——" + visceralFatPercentage + "\n";
        // This label says visceralFatMax, not the field name visceralFatPercentageMax, so a search
        // of the logs must use the label text.
        log += "内脂上限visceralFatMax——" + visceralFatPercentageMax + "\n";
        log += "内肪下限visceralFatMin——" + visceralFatPercentageMin + "\n";
        log += "水分waterWeight——" + waterWeight + "\n";
        log += "waterWeightMax——" + waterWeightMax + "\n";
        log += "waterWeightMin——" + waterWeightMin + "\n";
        // The fatty-liver code is logged between the water and control values, not beside the
        // other level codes, so line order here does not follow field order.
        log += "脂肪肝hepaticAdiposeInfiltration——" + hepaticAdiposeInfiltration + "\n";
        log += "肌肉控制量muscleControl——" + muscleControl + "\n";
        log += "分数score——" + score + "\n";
        log += "水分率waterPercentage——" + waterPercentage + "\n";
        log += "体重控制weightControl——" + weightControl + "\n";
        log += "脂肪控制量fatControl——" + fatControl + "\n";
        log += "肥胖等级fatLevel——" + fatLevel + "\n";
        log += "去脂体重LBM——" + LBM + "\n";
        log += "基础代谢率bmr——" + bmr + "\n";
        log += "身体年龄bodyAge——" + bodyAge + "\n";
        log += "标准肌肉m_smm——" + m_smm + "\n";
        log += "体型physique——" + physique + "\n";

        // The returned text ends with a trailing newline after the physique line.
        return log;
    }
}
