package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * List of NearbyList entries that combine doctor fields with location and hospital fields, all
 * held as Strings.
 */
public class NearbyBean extends BaseBean {

    public List<NearbyList> list;

    public static class NearbyList extends BaseBean{

        public String imagepath;// ": "",
        public String id;// ": "1894",
        public String isprivate;// ": "0",
        public String username;
        public String jobtitle;// ": "主任医师",
        /**
         * distance is text such as "0.00". Parse it before sorting, because as text "10.00" sorts
         * before "9.00".
         */
        public String distance;// ": "0.00",
        public String rn;// ": "1",
        public String doctor_id;// ": "45410",
        public String address;
        public String levels;// ": "2",
        /**
         * lng and lat are separate strings, so convert both before building a coordinate.
         */
        public String lng;
        public String levelsname;// ": "健康管理师",
        public String lat;
        public String isphone;// ": "0",
        public String department;// ": "默认科室",
        public String mobile;// ": "",
        public String isphoto;// ": "1",
        public String status;
        public String professional;
        public String summary;
        public String hospital_img;
        public String hospital_name;
        public String xywy_uid;
    }
}
