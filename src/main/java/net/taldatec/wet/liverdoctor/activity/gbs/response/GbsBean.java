/*
 * Response model for the issue archive: a list of years, each holding its issues, plus share and
 * subscription strings for the whole response.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class GbsBean extends BaseBean {

    public List<GbsYearList> list;

    public String shareurl, shareimg,isdy,dyurl;

    public static class GbsYearList extends BaseBean {
        public String years;
        /**
         * Starts at 0 for each parsed year entry.
         */
        public int select = 0;
        public List<GbsList> list;
    }

    public static class GbsList extends BaseBean {
        public String id, years, total, img, title;

    }
}
