/*
 * Holds one phone-order response split into three nested objects: doctorMap, patientMap and
 * orderMap, with qid beside them. Every nested field is a String even where the sample values in
 * the comments are numbers, such as PRICE 800 or ID 11428, so callers must parse them. The classes
 * also declare fields the samples lack, such as USERNAME, HOSPITAL, PHONE and PHONE1.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class PhoneOrderBean extends BaseBean
{

    /**
     * qid : 6366253054578592872
     * doctorMap : {"XYWY_UID":"10003","FWTIME":10,"JOBTITLE":"主任中医医师","ISPJ":1,"LEN_SERVICE_VAL":1,"ID":11428,"LEN_SERVICE":"PHONE","XYWY_IMAGE":"Files/common/000/000/002/2017051915534040428.jpg","PRICE":5,"STATUS":2}
     * patientMap : {"ADDRESS":"","BGIMG":"","BIRTH":"01-01","BQDESC":"","IMGLIST":[],"BZTYPE":"3_5_91_92_93_94_96_97_98","BZTYPE_VAL":"糖尿病、精神类疾病、眼、耳鼻喉疾病","PHONE2":"通信电话","SEX":"0"}
     * orderMap : {"PRICE":800,"LEN_SERVICE_VAL":12,"LEN_SERVICE":"PHONE","PAYWAY":"","ORDERCODE":"17120630023669","TYPE":"CONSUME","ORDERTITLE":"家庭医生电话服务"}
     */

    public String qid;
    /**
     * The three nested objects stay null until assigned, so each needs a null check before its
     * fields are read.
     */
    public DoctorMap doctorMap;
    public PatientMap patientMap;
    public OrderMap orderMap;

    public static class DoctorMap extends BaseBean
    {
        /**
         * XYWY_UID : 10003
         * FWTIME : 10
         * JOBTITLE : 主任中医医师
         * ISPJ : 1
         * LEN_SERVICE_VAL : 1
         * ID : 11428
         * LEN_SERVICE : PHONE
         * XYWY_IMAGE : Files/common/000/000/002/2017051915534040428.jpg
         * PRICE : 5
         * STATUS : 2
         */

        public String XYWY_UID;
        public String FWTIME;
        public String JOBTITLE;
        public String USERNAME;
        public String ISPJ;
        public String LEN_SERVICE_VAL;
        public String ID;
        public String HOSPITAL;
        public String LEN_SERVICE;
        public String XYWY_IMAGE;
        public String PRICE;
        public String STATUS;
    }

    public static class PatientMap extends BaseBean
    {
        /**
         * ADDRESS : 
         * BGIMG : 
         * BIRTH : 01-01
         * BQDESC : 
         * IMGLIST : []
         * BZTYPE : 3_5_91_92_93_94_96_97_98
         * BZTYPE_VAL : 糖尿病、精神类疾病、眼、耳鼻喉疾病
         * PHONE2 : 通信电话
         * SEX : 0
         */

        public String ADDRESS;
        public String BGIMG;
        public String BIRTH;
        public String PHONE;
        public String BQDESC;
        /**
         * In the sample, codes are joined by underscores, and splitting 3_5_91_92_93_94_96_97_98
         * on "_" yields nine separate codes.
         */
        public String BZTYPE;
        public String PHONE1;
        public String BZTYPE_VAL;
        public String PHONE2;
        public String SEX;
        public String USERNAME;
        /**
         * Entries are the top-level ImageBean, each with an ID and a PATH, not GuideBean's nested
         * image type.
         */
        public List<ImageBean> IMGLIST;
    }

    public static class OrderMap extends BaseBean
    {
        /**
         * PRICE : 800
         * LEN_SERVICE_VAL : 12
         * LEN_SERVICE : PHONE
         * PAYWAY :
         * ORDERCODE : 17120630023669
         * TYPE : CONSUME
         * ORDERTITLE : 家庭医生电话服务
         */

        public String PRICE;
        public String LEN_SERVICE_VAL;
        public String LEN_SERVICE;
        public String PAYWAY;
        public String ORDERCODE;
        public String TYPE;
        public String ORDERTITLE;
    }
}
