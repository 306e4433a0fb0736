/*
 * Response model for one issue's details and its two-level table of contents. Each ContentsList
 * section holds ContentsList2 entries, and each entry carries a pid field.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class GbsDetailBean extends BaseBean {
    public String dyurl,isdy;

    public String shareurl, id, title, browse, dianzan, sharenum, img;

    public List<ContentsList> list;

    public static class ContentsList2 extends BaseBean {
        public String id, pid, title,title_two, sort,author;
    }

    public static class ContentsList extends BaseBean {
        public String id,sort,title;
        public List<ContentsList2> list;
    }
}
