/*
 * Code-to-value lookup list. In the sample CODE runs from "1" to "5" and several VALUE strings end
 * with a space, so trim them before display or comparison.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class ZidianBean extends BaseBean {
    /**
     * TOTALSIZE : 5
     * RESULTLIST : [{"CODE":"1","VALUE":"分享至朋友圈 "},{"CODE":"2","VALUE":"分享给朋友 "},{"CODE":"3","VALUE":"分享微信好友"},{"CODE":"4","VALUE":"保存至手机相册 "},{"CODE":"5","VALUE":"取消 "}]
     */

    public List<ZidianList> RESULTLIST;

    public static class ZidianList extends BaseBean {
        /**
         * CODE : 1
         * VALUE : 分享至朋友圈
         */
        public String CODE;
        public String VALUE;
    }
}
