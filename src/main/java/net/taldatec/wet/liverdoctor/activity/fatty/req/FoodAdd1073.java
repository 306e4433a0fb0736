/*
 * Food entry request carrying name, energy, weight, image and summary, plus ID, TYPE and FID, none
 * of which are constrained here. Every field, the numeric ones included, is a String left null
 * until assigned, so the caller formats ENERGY and WEIGHT.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class FoodAdd1073 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 姓名　NAME　
     */
    public String NAME;
    /**
     * 热量　ENERGY
     */
    public String ENERGY;
    /**
     * 重量　WEIGHT
     */
    public String WEIGHT;
    /**
     * 图片　IMG
     */
    public String IMG;
    /**
     * SUMMARY
     */
    public String SUMMARY;
    /**
     * ID
     */
    public String ID;
    /**
     * TYPE
     */
    public String TYPE;
    /**
     * FID
     */
    public String FID;
}
