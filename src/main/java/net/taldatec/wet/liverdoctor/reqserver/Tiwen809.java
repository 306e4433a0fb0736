/*
 * Collects a submission on BaseBJNetRequestBean: personal details, location, device identifiers,
 * tag name and tag id, three image slots (imgfile, imgfile1, imgfile2) and the con text. Every
 * value is a String, coordinates included.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

public class Tiwen809 extends BaseBJNetRequestBean {

    /**
     * anonymous : 0 ->匿名
     */

    public String imgfile1;
    public String did;
    public String ques_from;
    public String uid;
    public String age;
    public String agetype;
    public String sex;
    /**
     * Latitude and longitude are strings, so no numeric range is enforced here.
     */
    public String latitude;
    public String imgfile2;
    public String anonymous;
    public String deviceid;
    public String longitude;
    public String town;          //非必要  区
    public String province;
    public String city;
    public String subject;           //标签名
    public String subject_pid;      //标签Id
    public String imgfile;
    public String imei;
    public String con;
    public String mobilephone;


}
