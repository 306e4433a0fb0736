/*
 * Aggregate response with six parts: a HcvList list, one User record, DayMap, OldMap and Food
 * objects, and a Tongji list pairing DAY with STEPNUMBER. All leaf values are Strings, so figures
 * such as CALORIE, RATIO or GOLD need parsing before any math.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class ZhifangGuanliBean extends BaseBean {


    /**
     * HCV_LIST : {"SUBTITLE":"  战胜丙肝 不排斥干扰素的途径","CONTENT":"丙型肝炎是肝病领域的中国梦。以下将为你解答丙肝治疗中的各种疑惑。","TITLE":"治疗丙肝的五个须知","SYRQ":"适用人群：无","DIFFICULTY":"药疗+腹部营养","ID":"37","CREATE_TIME":"2016-07-26 14:04:52","TOTAL":"0","YQXG":"需遵医嘱","STEPNUMBER":null,"COUNTDAY":"0","TYPE":"3"}
     * USER_LIST : {"STUDY":"0","USERID":"1127","COUNTDAY":"5","TOTAL_TS":"14159272","CALORIE":"5663709","RATIO":"0.00","STEPNUMBER":"0"}
     */

    public List<HcvList> HCV_LIST;
    public User USER_LIST;
    public DayMap DAY_MAP;
    public OldMap OLD_MAP;
    public Food FOOD;
    public List<Tongji> TONGJI_LIST;

    public static class HcvList extends BaseBean {
        public String SUBTITLE;
        public String CONTENT;
        public String TITLE;
        public String SYRQ;
        public String DIFFICULTY;
        public String ID;
        public String CREATE_TIME;
        public String TOTAL;
        public String YQXG;
        /**
         * STEPNUMBER is null in the HCV_LIST sample, so code reading it must handle null.
         */
        public String STEPNUMBER;
        public String COUNTDAY;
        public String TYPE;
    }

    public static class User extends BaseBean {
        public String STUDY;
        public String USERID;
        public String COUNTDAY;
        public String TOTAL_TS;
        public String CALORIE;
        /**
         * TOTAL_TS and CALORIE are plain digit strings in the sample, and RATIO is "0.00". Parse
         * them to a suitable numeric type before arithmetic.
         */
        public String RATIO;
        public String STEPNUMBER;
    }

    /**
     * One entry per DAY with its STEPNUMBER, both as text.
     */
    public static class Tongji extends BaseBean {
        public String STEPNUMBER;
        public String DAY;
    }

    public static class Food extends BaseBean {
        public String URL;
        public String CONTENT;
        public String BID;
        public String BNAME;
        public String ID;
    }

    public static class DayMap extends BaseBean {
        public String TITLE;
        public String RN;
        public String SUMMARY;
        public String ID;
        public String PICURL;
    }

    public static class OldMap extends BaseBean {
        public String STEPNUMBER;
        public String GOLD;
    }

}
