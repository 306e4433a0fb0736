package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

/** 活动专属医生的bean */

public class ActivityPrivateDoctorBean extends BaseBean {

    /**
     * Stays null until a response fills it, so callers check it before iterating.
     */
    public ArrayList<ItemBean> RESULT;
    
    /**
     * Kept as a string, so any count arithmetic needs parsing first.
     */
    public String TOTALSIZE;//数量
    
    /**
     * One patient row; every field is a string, including age and the package and record flags.
     */
    public static class ItemBean {
        /** 病人ID */
        public String PATIENT_ID;
        /** 病人名字 */
        public String NAME;
        /** 病人性别 */
        public String SEX;
        /** 病人年龄 */
        public String AGE;
        /** 绑定时间 */
        public String BUY_TIME;
        /** 失效时间 */
        public String EXPIRE_TIME;
        /** 套餐类型   0.微信版服务套餐 1.网络版服务套餐 2.全程陪护   3.绑定 */
        public String PACKAGE_TYPE;
        /** 是否有记录0.未记录 1.已记录 */
        public String ISRECORD;
        /** 病人头像的路径 */
        public String IMAGEPATH;
        

    }
}
