/*
 * Wraps RESULT, a list of FankuiList entries whose six String fields match
 * FankuiDetailBean.FankuiOne field for field. The two are still separate types and can't be used
 * in place of each other.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class FankuiListBean extends BaseBean {

    public List<FankuiList> RESULT;

    public static class FankuiList extends BaseBean {

        public String id;
        public String content;
        public String img;
        public String uid;
        public String create_time;
        public String status;
    }
}
