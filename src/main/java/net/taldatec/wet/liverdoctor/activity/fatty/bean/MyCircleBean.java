/*
 * RESULT lists CircleList entries, and each entry carries its own member list, CYLIST, of
 * CircleMerber. AllMember wraps a plain member list in its own RESULT using the same CircleMerber
 * type.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MyCircleBean extends BaseBean {

    public List<CircleList> RESULT;

    public static class CircleList extends BaseBean {
        public String cid;
        public String id;
        public String path;
        public String cynum;
        public String groupid;
        public String chat_name;
        public String chat_status;
        public String chat_type;
        public String summary;
        public String addtime;
        public String hdtime;
        public String content;
        public String wdcount;
        /**
         * hdtime_ is a separate field from hdtime, and nothing copies one into the other.
         */
        public String hdtime_;
        public List<CircleList.CircleMerber>  CYLIST;

        /**
         * CircleMerber is static and nested in CircleList, so it is referred to as
         * CircleList.CircleMerber. Both CYLIST and AllMember.RESULT use that name.
         */
        public static class CircleMerber extends BaseBean {
            public String cyid;
            public String realname;
            public String path;
            public String role;
        }
    }

    public static class AllMember extends BaseBean {

        public List<CircleList.CircleMerber> RESULT;

    }
}
