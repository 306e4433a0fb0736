/*
 * Pairs day_map, one JianbaoDay record with water, fat, weight, muscle and bmi plus fatchange and
 * weightchange, with RESULT, a list of sj/value points. All values are Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class JianbaoBean extends BaseBean{

    public JianbaoDay day_map;
    public List<JianbaoList> RESULT;

    public static class JianbaoDay extends BaseBean {

        public String id;
        public String water;
        public String fat;
        public String weight;
        public String muscle;
        public String bmi;
        public String fatchange;
        public String weightchange;
        public String uid;
        public String times;
        public String day;
        public String isdelete;
        public String create_time;
    }

    /**
     * JianbaoList has the same two fields as JianbaoOtherBean.JianbaoOther and
     * DianzichengOldBean.DianzichengOld, but the types are distinct. A List of one can't be
     * assigned to a List of another.
     */
    public static class JianbaoList extends BaseBean {

        public String sj;
        public String value;
    }
}
