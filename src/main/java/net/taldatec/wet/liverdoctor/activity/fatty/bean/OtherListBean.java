/*
 * Wraps RESULT, a list of OtherList entries whose fields match GirthBean.GirthList exactly: id,
 * uid, type, value, create_time, times, day and isdelete, all Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class OtherListBean extends BaseBean {

    public List<OtherList> RESULT;

    public static class OtherList extends BaseBean {

        public String id;
        public String uid;
        public String type;
        public String value;
        public String create_time;
        public String times;
        public String day;
        public String isdelete;
    }
}
