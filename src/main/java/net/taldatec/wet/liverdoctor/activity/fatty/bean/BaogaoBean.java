/*
 * Holds a response with a list of dated weight and fatpercentage records in RESULT, plus a single
 * FOOD object holding starttime, endtime, zs and pj.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class BaogaoBean extends BaseBean {
    public BaogaoDetail FOOD;
    public List<Baogao> RESULT;

    public static class Baogao extends BaseBean {
        public String weight;
        public String fatpercentage;
        public String sj;

    }

    public static class BaogaoDetail extends BaseBean {
        public String starttime;
        public String endtime;
        public String zs;
        public String pj;
    }
}
