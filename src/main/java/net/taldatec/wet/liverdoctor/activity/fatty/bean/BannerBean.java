/*
 * Holds a response whose RESULT list carries banner entries. Each entry keeps only strings,
 * including two image paths, a link url and a creation time.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class BannerBean extends BaseBean {
    public List<Banner> RESULT;

    public static class Banner extends BaseBean {
        public String id;
        public String path;

        public String lesspath;// 压缩的路径
        public String title;
        public String client;
        public String type;
        public String url;
        public String create_time;
    }
}
