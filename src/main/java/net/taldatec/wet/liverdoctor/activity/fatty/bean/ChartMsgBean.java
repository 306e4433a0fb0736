/*
 * Holds a response with a RESULT list of message records and one HX_MAP group record. Each message
 * keeps every field as a string, including voice_len and sendtime, so any length or time has to be
 * parsed by whoever reads it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ChartMsgBean extends BaseBean {
    public List<ChartMsg> RESULT;
    //获取聊天组成员
    public GroupMsg HX_MAP;

    public static class ChartMsg extends BaseBean {
        public String id;
        public String source;
        public String sid;
        public String rid;
        public String voice;
        public String voice_len;
        public String video;
        public String video_thumb;
        public String image;
        public String msg;
        public String sendtime;
        public String sname;
        public String rname;
        public String sheadimg;
        public String rheadimg;
        public String times;
        public String cid;

        public String chatid;
    }

    public static class GroupMsg extends BaseBean {
        public String group_id;
        public String groupname;
        /**
         * members is one string, not a list, so several members arrive in a single text value.
         */
        public String members;
        public String des;
        public String groupid;
        public String owner;
        public String create_time;
    }
}
