/*
 * Wraps RESULT, a list of MsgCenter entries with a title, source, tag, url, image paths, counters
 * and flags, all as Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MsgCenterBean extends BaseBean {

    public List<MsgCenter> RESULT;

    public static class MsgCenter extends BaseBean {

        public String id;
        public String uid;
        public String title;
        public String source;
        public String tag;
        public String url;
        /**
         * istop, isread, ispush and status are text rather than booleans. A check must compare the
         * string and treat null as its own case.
         */
        public String istop;
        public String path;
        public String lesspath;
        public String browse;
        public String zambia;
        public String isread;
        public String type;
        public String status;
        public String shareurl;
        public String create_time;
        public String subject;
        public String ispush;
    }
}
