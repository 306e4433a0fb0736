/*
 * Wraps RESULT, a list of PlanList entries with seq, id, title, url and img. seq is a String, so
 * sorting by it is textual; for example, "10" sorts before "9".
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class GetPlanBean extends BaseBean{
    public List<PlanList> RESULT;

    public static class PlanList extends BaseBean{

        public String seq;
        public String id;
        public String title;
        public String url;
        public String img;
    }

}
