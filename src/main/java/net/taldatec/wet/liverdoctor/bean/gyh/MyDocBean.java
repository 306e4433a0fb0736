/*
 * List of MyDodList doctor entries. Every field is a String except isread.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MyDocBean extends BaseBean {


    public List<MyDodList> list;

    public static class MyDodList extends BaseBean{


        public String imagepath;
        public String doctor_id;// ": "61932",
        public String xywy_uid;
        public String chatid;// ": "",
        /**
         * isread is an int, so it is 0 until assigned while the String fields start null. Its
         * sample value is 2.
         */
        public int isread;// ": 2,
        public String department;// ": "精神病专科门诊",
        public String jobtitle;// ": "普通会员",
        public String mobile;// ": "",
        public String rn;// ": "1",
        public String levels;// ": "1",
        public String hospital_name;// ": "上海市精神卫生中心",
        public String headimg;
        public String username;
    }
}
