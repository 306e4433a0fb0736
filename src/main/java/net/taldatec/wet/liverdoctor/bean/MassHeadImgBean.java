/*
 * Pairs a text ID with a patient's image path.
 */
package net.taldatec.wet.liverdoctor.bean;

/** 群发消息模块 病人端头像bean */

public class MassHeadImgBean extends BaseBean {

    public String ID;
    /** 病人头像路径 */
    public String IMAGEPATH;

}
