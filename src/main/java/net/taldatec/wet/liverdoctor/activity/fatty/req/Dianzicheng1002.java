/*
 * Holds one scale measurement: the identity fields, the device type and the previous goal weight,
 * then a long flat list of readings with their MIN and MAX bounds, each one a String. No field is
 * computed or validated here, so every value must already be formatted as text by the caller, and
 * any field left unset stays null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Dianzicheng1002 extends BaseZFGNetRequestBean {

    /**
     * UID, TOKEN and SIGN are left for the caller to assign, as in the other request classes.
     */
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     *  第一次后台生成数据必填
     */
    public String CID;
    /**
     * 设备类型　DEVICETYPE
     */
    public String DEVICETYPE;
    /**
     *  GOALWEIGHT  上一次目标体重
     */
    public String GOALWEIGHT; //上一次目标体重

    /**
     * The readings from here down are independent strings. The class never derives one from
     * another, so WEIGHT is not checked against WEIGHTMIN or WEIGHTMAX.
     */
    public String WEIGHTMIN;
    public String WEIGHTMAX;
    public String WEIGHT;
    public String BMI;
    public String WHR;
    public String BODYAGE;
    public String FATCONTROL;
    public String MUSCLECONTROL;
    public String WEIGHTCONTROL;
    public String SCORE;
    public String FATPERCENTAGE;
    public String MUSCLEWEIGHT;
    public String BONEWEIGHT;
    public String PROTEINWEIGHT;
    public String WATERPERCENTAGE;
    public String VISCERALFATPERCENTAGE;
    public String FATFREEBODYWEIGHT;
    public String FATWEIGHT;
    public String EXTERNALMOISTURE;
    public String INTERNALMOISTURE;
    public String HEPATICADIPOSEINFILTRATION;
    public String FATTYLIVERRISK;
    public String OBESITY;
    public String SW;
    public String LBM;
    public String BMR;
    public String M_SMM;
    public String TRUNKLIMBMUSCLE;
    public String LEFTUPPEREXTREMITYMUSCLE;
    public String RIGHTUPPEREXTREMITYMUSCLE;
    public String LEFTLOWEREXTREMITYMUSCLE;
    public String RIGHTLOWEREXTREMITYMUSCLE;
    public String TRUNKLIMBFAT;
    public String LEFTUPPEREXTREMITYFAT;
    public String RIGHTUPPEREXTREMITYFAT;
    public String LEFTLOWEREXTREMITYFAT;
    public String RIGHTLOWEREXTREMITYFAT;
    public String TRUNKLIMBBONE;
    public String LEFTUPPEREXTREMITYBONE;
    public String RIGHTUPPEREXTREMITYBONE;
    public String LEFTLOWEREXTREMITYBONE;
    public String RIGHTLOWEREXTREMITYBONE;
    /**
     * The bound pairs are not declared in one order: BMIMAX comes before BMIMIN, while WEIGHTMIN
     * comes before WEIGHTMAX. This is harmless, since fields are assigned by name.
     */
    public String BMIMAX;
    public String BMIMIN;
    public String GENDER;
    public String PHYSIQUE;
    public String EDEMAFACTOR;
    public String STANDARDFATPERCENTAGE;
    public String FATPERCENTAGEMAX;
    public String FATPERCENTAGEMIN;
    public String MUSCLEWEIGHTMAX;
    public String MUSCLEWEIGHTMIN;
    public String WATERWEIGHT;
    public String WATERWEIGHTMAX;
    public String WATERWEIGHTMIN;
    public String VISCERALFATPERCENTAGEMAX;
    public String VISCERALFATPERCENTAGEMIN;
    public String BONEWEIGHTMAX;
    public String BONEWEIGHTMIN;
    public String PROTEINWEIGHTMAX;
    public String PROTEINWEIGHTMIN;
    /**
     * BONEMUSCLEWEIGHT has its own MAX and MIN pair, as do FATFREEBODYWEIGHT, FATWEIGHT, WHR and
     * SW below.
     */
    public String BONEMUSCLEWEIGHT;
    public String BONEMUSCLEWEIGHTMAX;
    public String BONEMUSCLEWEIGHTMIN;
    public String FATFREEBODYWEIGHTMAX;
    public String FATFREEBODYWEIGHTMIN;
    public String FATWEIGHTMAX;
    public String FATWEIGHTMIN;
    public String WHRMAX;
    public String WHRMIN;
    public String SWMAX;
    public String SWMIN;



}
