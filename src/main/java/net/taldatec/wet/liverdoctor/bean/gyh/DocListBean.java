/*
 * Doctor page: total is a string count, 4 in the sample, and list holds DocList entries with all
 * fields as Strings.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DocListBean extends BaseBean {


    /**
     * total : 4
     */

    public String total;
    public List<DocList> list;

    public static class DocList extends BaseBean {
        /**
         * imagepath :
         * doctor_id : 19514
         * profile :
         * isprivate : 0
         * jobtitle : 副主任医师\r\n\r\n
         * department : 默认科室
         * professional : 三级\r\n\r\n
         * rn : 1
         * hospital_name : 华阳医院
         */

        public String imagepath;
        public String doctor_id;
        public String profile;
        public String firstname;
        public String isprivate;
        public String username;
        /**
         * jobtitle and professional carry trailing "\r\n\r\n" in the sample, so trim them before
         * display or comparison.
         */
        public String jobtitle;
        public String department;
        public String professional;
        public String rn;
        public String hospital_name;
        /**
         * isphone and isphoto, like isprivate ("0" in the sample), are flag strings, not booleans.
         */
        public String isphone;
        public String isphoto;


    }
}
