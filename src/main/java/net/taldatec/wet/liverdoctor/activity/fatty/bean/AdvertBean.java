/*
 * Holds a response whose RESULT list carries advert entries, each made of plain string fields such
 * as id, title, image paths, url and order.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class AdvertBean extends BaseBean {
    public List<Advert> RESULT;

    public static class Advert extends BaseBean {
        public String id;
        public String title;
        public String img;
        public String url;
        public String order;
        public String type;
        public String isdelete;
        public String imgpath;
    }
}
