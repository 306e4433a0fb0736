/*
 * Question detail response whose base field holds one QuestionDetailBse object with question,
 * patient and doctor strings.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class QuestionDetailBean extends BaseBean {


    public QuestionDetailBse base;

    public static class QuestionDetailBse extends BaseBean{


        public String status;// ": "1",
        public String age;// ": "767",
        public String title;// ": "肝炎Hiv素女",
        public String is_answer;// ": "0",
        /**
         * replytime is human-readable duration text in the sample, not a timestamp, so display it
         * as it is.
         */
        public String replytime;// ": "5小时5分钟",
        public String doctor_id;// ": "2",
        public String patient_id;
        public String chatid;
        /**
         * imagelist packs several upload paths into one string separated by semicolons. Splitting
         * the sample on ";" yields three paths.
         */
        public String imagelist;// ": "uploads/default/20170620/20170620161216_41185.jpg;uploads/default/20170620/20170620161218_10995.jpg;uploads/default/20170620/20170620161220_89209.jpg",
        public String score;// ": "",
        public String sex;// ": "1",
        public String doctorimg;
        public String jobtitle;// ": "主治医师",
        public String sendrecord;// ": "",
        public String userheadimg;
        public String sl;// ": "0",
        public String hospital_name;// ": "默认医院",
        public String doctorname;
        /**
         * createtime carries both date and time, while create_time holds the date only.
         */
        public String createtime;// ": "2017-06-20 16:12:37",
        public String username;
        public String create_time;// ": "2017-06-20",
        public String photo_type;// ": "upload",
        public String id;// ": "2353"
    }
}
