/*
 * Doctor profile response whose list field is a single DocInfo object, not a collection.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DocInfoBean extends BaseBean {
    public DocInfo list;

    public static class DocInfo extends BaseBean {
        /**
         * doctor_id : 19495
         * isbind : 1
         * profile : 一名具有专业精神、耐心、细心、熟练技能的医生！  疑难杂症都是我的专长，让我帮你了解自己的病情吧！
         * isfocus : 1
         * jobtitle : 副主任医师
         * focustotal : 1
         * servicetotal : 12
         * professional : 神经科医生，癫痫治疗经验！
         * hospital_name : 默认医院
         */

        public String imagepath;
        public String doctor_id;
        /**
         * isbind and isfocus are "1" in the sample. They are strings, so test them with
         * equals("1"), not as booleans.
         */
        public String isbind;
        public String profile;
        /**
         * firstname, username and imagepath have no sample value.
         */
        public String firstname;
        public String isfocus;
        public String username;
        public String jobtitle;
        public String focustotal;
        public String servicetotal;
        public String professional;
        public String hospital_name;

    }
}
