/*
 * Holds one page of forum posts. RESULT lists the posts and TOTALSIZE gives the overall count as
 * text. Each post carries author, title, summary, times, reply count, top and essence flags, and
 * share data.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

/** BBS列表 的业务bean */

public class BBSListBean extends BaseBean {

    /**
     * A String, so parse it before comparing with RESULT's size.
     */
    public String TOTALSIZE;
    public ArrayList<BBSBean> RESULT;

    /**
     * IS_TOP, IS_ESSENCE and RESULTCODE are Y/N strings, so test them with equals.
     */
    public static class BBSBean {
        /** 用户id */
        public String USER_ID;
        /** 帖子id */
        public String POST_ID;
        /** 帖子内容(规定长度显示摘要) */
        public String DESCRIPTION;
        /** 帖子标题 */
        public String POST_TITLE;
        /** 发帖人 */
        public String USER_NAME;
        /** 发帖日期 */
        public String POST_TIME;
        /** 最新回复日期 */
        public String NEWPOST_TIME;
        /** 回复人数 */
        public String RESPOND_NUM;
        /** 帖子链接url规则 */
        public String HTML_URL;
        /** 置顶(Y,置顶；N,不置顶) */
        public String IS_TOP;
        /** 精华(Y,精华；N,非精华) */
        public String IS_ESSENCE;
        /** 是否成功(Y,成功;N,失败) */
        public String RESULTCODE;
        /** 分享链接 */
        public String SHARE_URL;
        /** 分享图片url */
        public String SHARE_PICURL;
        /** 图片路径*/
        public String IMAGEPATH;

    }
}
