/*
 * Wraps RESULT, a list of Friend entries. Each holds several separate ids (fid, gid, uid, groupid,
 * hx_groupid, huihuaid), a name, a path, and the counts count and readCount, all Strings, so
 * counts need parsing before arithmetic.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class FriendBean extends BaseBean {

    public List<Friend> RESULT;

    public static class Friend extends BaseBean {

        public String fid;
        public String gid;
        public String count;
        public String uid;
        public String gname;
        public String path;
        public String groupid;
        public String realname;
        public String hx_groupid;
        public String huihuaid;
        public String readCount;
    }
}
