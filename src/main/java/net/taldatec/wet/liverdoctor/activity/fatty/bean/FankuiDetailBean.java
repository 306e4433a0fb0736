/*
 * Carries one feedback item in FEEDBACK and a list of FankuiDetail entries in RESULT. Each entry
 * has its own id plus a fid, while FankuiOne has a status but no fid.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class FankuiDetailBean extends BaseBean {

    public List<FankuiDetail> RESULT;

    public FankuiOne FEEDBACK;

    public static class FankuiDetail extends BaseBean {

        public String id;
        public String content;
        public String img;
        /**
         * fid and FEEDBACK.id are both Strings, so any comparison between them needs equals, and a
         * null fid equals nothing.
         */
        public String fid;
        public String uid;
        public String create_time;
    }

    public static class FankuiOne extends BaseBean {

        public String id;
        public String content;
        public String img;
        public String uid;
        public String create_time;
        public String status;
    }
}
