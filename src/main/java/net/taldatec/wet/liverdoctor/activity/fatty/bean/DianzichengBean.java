/*
 * Holds one body-composition record as public fields. Most values are floats, and many come in
 * value, Max and Min triples such as weight, weightMax and weightMin. It also carries per-segment
 * fat, muscle and bone figures, a few String labels and links, and int counters. It has no
 * constructor, setters or derived values, so code fills and reads the fields directly, and
 * toString renders them all into one labelled line.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * Adds only public fields and toString to BaseBean. No field is computed from another, so bmi is
 * exactly what was assigned and is never recalculated from weight.
 */
public class DianzichengBean extends BaseBean {
    /**
     * Numeric fields start at 0 and String fields at null until assigned. An unset weight
     * therefore reads as 0.0 and can't be told apart from a stored zero.
     */
    public int id;
    public int deviceType;
    public String username;
    public String gender;
    public float waterPercentage;
    public float weight;
    /**
     * weightMax and weightMin bound the value above them, like the other Max and Min pairs.
     * Nothing here checks that weightMin <= weight <= weightMax, so a reader must not assume that
     * order.
     */
    public float weightMax;
    public float weightMin;
    public String hepaticAdiposeInfiltration;
    public float lbm;
    public float standardFatPercentage;
    public float fatFreeBodyWeight;
    public float fatFreeBodyWeightMax;
    public float fatFreeBodyWeightMin;
    public float muscleWeight;
    public float muscleWeightMax;
    public float muscleWeightMin;
    public float proteinWeight;
    public float proteinWeightMax;
    public float proteinWeightMin;
    public float boneWeight;
    public float boneWeightMax;
    public float boneWeightMin;
    public float waterWeight;
    public float waterWeightMax;
    public float waterWeightMin;
    public float fatWeight;
    public float fatWeightMax;
    public float fatWeightMin;
    /**
     * The boneMuscleWeight triple is declared here, after the fat triple, but toString prints it
     * after bodyAge.
     */
    public float boneMuscleWeight;
    public float boneMuscleWeightMax;
    public float boneMuscleWeightMin;
    public float fatPercentage;
    public float fatPercentageMax;
    public float fatPercentageMin;
    public float whr;
    public float whrMax;
    public float whrMin;
    public float visceralFatPercentage;
    public float visceralFatPercentageMax;
    public float visceralFatPercentageMin;
    public float bmi;
    /**
     * bmimax is all lower case while its partner bmiMin is camel case, and the toString label
     * copies each spelling. Any code that names these fields must use them exactly as written.
     */
    public float bmimax;
    public float bmiMin;
    public float bmr;
    public float bodyAge;
    public float muscleControl;
    public float fatControl;
    public float weightControl;
    public float sw;
    public float swMax;
    /**
     * swmin ends in lower case, unlike swMax. As with bmimax, the spelling must be matched
     * exactly.
     */
    public float swmin;
    public float goalWeight;
    public float m_smm;
    /**
     * Fifteen per-segment values follow: fat, muscle and bone for each of five segments (right
     * upper, left upper, trunk, right lower, left lower). toString prints them in this same order.
     */
    public float rightUpperExtremityFat;
    public float rightUpperExtremityMuscle;
    public float rightUpperExtremityBone;
    public float leftUpperExtremityFat;
    public float leftUpperExtremityMuscle;
    public float leftUpperExtremityBone;
    public float trunkLimbFat;
    public float trunkLimbMuscle;
    public float trunkLimbBone;
    public float rightLowerExtremityFat;
    public float rightLowerExtremityMuscle;
    public float rightLowerExtremityBone;
    public float leftLowerExtremityFat;
    public float leftLowerExtremityMuscle;
    public float leftLowerExtremityBone;
    public float externalMoisture;
    public float floaternalMoisture;
    public float edemaFactor;
    public float obesity;
    public float score;
    public String physique;
    public float fattyLiverRisk;
    public int uid;
    public int cid;
    /**
     * create_time is kept as a String and never parsed here, so any date arithmetic must parse it
     * first.
     */
    public String create_time;
    public int times;
    /**
     * iscurrent is an int, not a boolean, and the class attaches no meaning to its values.
     */
    public int iscurrent;
    public int day;
    public String bodyshape;
    public String fatlevel;
    public String fatlevel2;
    /**
     * lastbmi and lastfatpercentage sit beside bmi and fatPercentage with no link between them. A
     * change must be computed by the caller; for example, bmi 24.0 and lastbmi 25.5 give -1.5.
     */
    public float lastbmi;
    public float lastfatpercentage;
    public String shareurl;
    public String pgurl;

    /**
     * Builds the text from a hand-written label before each field, and every declared field
     * appears exactly once. Renaming a field keeps the old label in the output unless the string
     * literal is edited too.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and a null one prints as 'null', so a null
        // username and the text "null" look the same. Floats go through Float.toString: 65.5f
        // prints as 65.5 and an unset value as 0.0.
        return "DianzichengBean{" +
                "id=" + id +
                ", deviceType=" + deviceType +
                ", username='" + username + '\'' +
                ", gender='" + gender + '\'' +
                ", waterPercentage=" + waterPercentage +
                ", weight=" + weight +
                ", weightMax=" + weightMax +
                ", weightMin=" + weightMin +
                ", hepaticAdiposeInfiltration='" + hepaticAdiposeInfiltration + '\'' +
                ", lbm=" + lbm +
                ", standardFatPercentage=" + standardFatPercentage +
                ", fatFreeBodyWeight=" + fatFreeBodyWeight +
                ", fatFreeBodyWeightMax=" + fatFreeBodyWeightMax +
                ", fatFreeBodyWeightMin=" + fatFreeBodyWeightMin +
                ", muscleWeight=" + muscleWeight +
                ", muscleWeightMax=" + muscleWeightMax +
                ", muscleWeightMin=" + muscleWeightMin +
                ", proteinWeight=" + proteinWeight +
                ", proteinWeightMax=" + proteinWeightMax +
                ", proteinWeightMin=" + proteinWeightMin +
                ", boneWeight=" + boneWeight +
                ", boneWeightMax=" + boneWeightMax +
                ", boneWeightMin=" + boneWeightMin +
                ", waterWeight=" + waterWeight +
                ", waterWeightMax=" + waterWeightMax +
                ", waterWeightMin=" + waterWeightMin +
                ", fatWeight=" + fatWeight +
                ", fatWeightMax=" + fatWeightMax +
                ", fatWeightMin=" + fatWeightMin +
                ", fatPercentage=" + fatPercentage +
                ", fatPercentageMax=" + fatPercentageMax +
                ", fatPercentageMin=" + fatPercentageMin +
                ", whr=" + whr +
                ", whrMax=" + whrMax +
                ", whrMin=" + whrMin +
                ", visceralFatPercentage=" + visceralFatPercentage +
                ", visceralFatPercentageMax=" + visceralFatPercentageMax +
                ", visceralFatPercentageMin=" + visceralFatPercentageMin +
                ", bmi=" + bmi +
                ", bmimax=" + bmimax +
                ", bmiMin=" + bmiMin +
                ", bmr=" + bmr +
                ", bodyAge=" + bodyAge +
                ", boneMuscleWeight=" + boneMuscleWeight +
                ", boneMuscleWeightMax=" + boneMuscleWeightMax +
                ", boneMuscleWeightMin=" + boneMuscleWeightMin +
                ", muscleControl=" + muscleControl +
                ", fatControl=" + fatControl +
                ", weightControl=" + weightControl +
                ", sw=" + sw +
                ", swMax=" + swMax +
                ", swmin=" + swmin +
                ", goalWeight=" + goalWeight +
                ", m_smm=" + m_smm +
                ", rightUpperExtremityFat=" + rightUpperExtremityFat +
                ", rightUpperExtremityMuscle=" + rightUpperExtremityMuscle +
                ", rightUpperExtremityBone=" + rightUpperExtremityBone +
                ", leftUpperExtremityFat=" + leftUpperExtremityFat +
                ", leftUpperExtremityMuscle=" + leftUpperExtremityMuscle +
                ", leftUpperExtremityBone=" + leftUpperExtremityBone +
                ", trunkLimbFat=" + trunkLimbFat +
                ", trunkLimbMuscle=" + trunkLimbMuscle +
                ", trunkLimbBone=" + trunkLimbBone +
                ", rightLowerExtremityFat=" + rightLowerExtremityFat +
                ", rightLowerExtremityMuscle=" + rightLowerExtremityMuscle +
                ", rightLowerExtremityBone=" + rightLowerExtremityBone +
                ", leftLowerExtremityFat=" + leftLowerExtremityFat +
                ", leftLowerExtremityMuscle=" + leftLowerExtremityMuscle +
                ", leftLowerExtremityBone=" + leftLowerExtremityBone +
                ", externalMoisture=" + externalMoisture +
                ", floaternalMoisture=" + floaternalMoisture +
                ", edemaFactor=" + edemaFactor +
                ", obesity=" + obesity +
                ", score=" + score +
                ", physique='" + physique + '\'' +
                ", fattyLiverRisk=" + fattyLiverRisk +
                ", uid=" + uid +
                ", cid=" + cid +
                ", create_time='" + create_time + '\'' +
                ", times=" + times +
                ", iscurrent=" + iscurrent +
                ", day=" + day +
                ", bodyshape='" + bodyshape + '\'' +
                ", fatlevel='" + fatlevel + '\'' +
                ", fatlevel2='" + fatlevel2 + '\'' +
                ", lastbmi=" + lastbmi +
                ", lastfatpercentage=" + lastfatpercentage +
                ", shareurl='" + shareurl + '\'' +
                ", pgurl='" + pgurl + '\'' +
                '}';
    }
}
