/*
 * Wraps RESULT, a list of NewAnswer entries. Each holds ids (did, uid), first, last and answer
 * times, a title, the last content, times, type, status, two addresses, sex and isdelete, all
 * Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class NewAnswerBean extends BaseBean{

    public List<NewAnswer>RESULT;

    public static class NewAnswer extends BaseBean {

        public String id;
        public String did;
        public String uid;
        /**
         * first_time, last_time, answer_time and create_time are four independent Strings.
         * Ordering them requires parsing, since nothing here compares them.
         */
        public String first_time;
        public String last_time;
        public String answer_time;
        public String title;
        public String last_content;
        public String times;
        public String type;
        public String status;
        public String ip;
        public String dip;
        public String sex;
        public String create_time;
        public String isdelete;
    }
}
