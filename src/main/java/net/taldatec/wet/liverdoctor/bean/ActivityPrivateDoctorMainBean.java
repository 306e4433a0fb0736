/*
 * Holds a list of doctor entries, each with name, hospital, title, specialty, three consultation
 * prices and an expiry time, plus a count.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

/** 活动专属医生的bean */

public class ActivityPrivateDoctorMainBean extends BaseBean {

    /**
     * Null until assigned, so check it before iterating.
     */
    public ArrayList<ItemBean> RESULT;

 /**
  * Kept as text, so parse it before any arithmetic.
  */
 public String TOTALSIZE;
    /**
     * Static nested, so entries can be created without an outer instance.
     */
    public static class ItemBean {
        /** 医生ID */
        public String DOCTOR_ID;
        /** 姓名 */
        public String DOCTOR_NAME;
        /** 医院 */
        public String HOSPITAL_NAME;
        /** 职称 */
        public String JOBTITLE;
        /** 专长 */
        public String PROFESSIONAL;
        /** 图文咨询价格 */
        public String PHOTOPRICE;
        /** 电话咨询价格 */
        public String PHONEPRICE;
        /** 门诊预约价格 */
        public String OUTPATIENTPRICE;
        /** 过期时间 */
        public String EXPIRE_TIME;
        /** 图片链接地址 */
        public String IMAGEPATH;

    }
}
