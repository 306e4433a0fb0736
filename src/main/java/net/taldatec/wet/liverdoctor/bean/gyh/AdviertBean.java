/*
 * Wraps a list of AdviertList entries, each with content, title, imgurl and url strings.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 顶部广告实体类
 */
public class AdviertBean extends BaseBean {
    public List<AdviertList> list;

    public static class AdviertList extends BaseBean {

        public String content;
        public String title;
        public String imgurl;
        public String url;


    }
}
