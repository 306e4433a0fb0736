/*
 * Wraps RESULT, a list of DocList entries. Each is a flat set of String profile fields sharing
 * names with DocInfoBean (id, realname, hospital, department, role and so on) but without its
 * counters, body figures or flags.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DocListBean extends BaseBean {

    public List<DocList> RESULT;

    /**
     * DocList is static, so entries can be created without an outer DocListBean. Its fields stay
     * null until set.
     */
    public static class DocList extends BaseBean {

        public String id;
        public String org;
        public String username;
        public String realname;
        public String headimg;
        public String summary;
        public String hospital;
        public String education;
        public String department;
        public String professional;
        public String status;
        public String idcard;
        public String idnumber;
        public String region;
        public String type;
        public String role;
        public String sponsor;
        public String rcode;
        public String create_time;
    }
}
