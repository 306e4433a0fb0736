/*
 * Recommendation response with two lists: tjlist of DocList doctors and hosplist of HospitalList
 * hospitals.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RecommendBean extends BaseBean {


    /**
     * hosplist : [{"summary":"","address":"上海市青浦区练塘镇朱练路88号","id":"56","levels":"三级甲等","hospital_img":"","hospital_name":"复旦大学附属华东医院青浦分院"},{"summary":"","address":"南昌市绳金塔北路42号","id":"60","levels":"三级甲等","hospital_img":"","hospital_name":"江西省精神病医院"},{"summary":"","address":"杭州市湖墅北路12号","id":"64","levels":"三级甲等","hospital_img":"","hospital_name":"杭州市第三人民医院"}]
     */

    public List<DocList> tjlist;
    public List<HospitalList> hosplist;


    /**
     * This DocList is separate from DocListBean.DocList and has its own fields, such as
     * levelsname, mobile and status.
     */
    public static class DocList extends BaseBean{

        /**
         * isphone, isphoto and isprivate are flag strings such as "1" or "0". Compare them with
         * equals instead of treating them as booleans.
         */
        public String isphone;// ": "1",
        public String imagepath;// ": "",
        public String status;// ": "0",
        public String jobtitle;// ": "主任医师",
        public String department;// ": "",
        public String professional;// ": "-----",
        public String levelsname;// ": "明医",
        public String mobile;
        public String levels;// ": "3",
        public String hospital_name;// ": "上海中医药大学附属铁道中医医院",
        public String doctor_id;// ": "44708",
        public String isphoto;// ": "0",
        public String xywy_uid;
        public String username;
        public String isprivate;
    }

    public static class HospitalList extends BaseBean{

        /**
         * summary and hospital_img are empty in all three sample entries, so display code needs a
         * fallback. Here levels is a text grade, unlike the digit levels in DocList.
         */
        public String summary;// ": "",
        public String address;// ": "上海市青浦区练塘镇朱练路88号",
        public String id;// ": "56",
        public String levels;// ": "三级甲等",
        public String hospital_img;// ": "",
        public String hospital_name;// ": "复旦大学附属华东医院青浦分院"
    }
}
