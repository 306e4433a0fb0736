/*
 * Wraps RESULT, a list of GirthList entries, each a typed value with uid, create_time, times, day
 * and an isdelete flag, all Strings. OtherListBean.OtherList has exactly the same fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class GirthBean extends BaseBean {
    public List<GirthList> RESULT;

    public static class GirthList extends BaseBean {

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
