/*
 * Holds a list of news entries and their count as text. Each entry carries title, summary,
 * picture, content, read and content flags, and a share link.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class NewsListBean extends BaseBean {

    public ArrayList<NewsBean> RESULT;
    public String TOTALSIZE;

    /**
     * ISREAD and IS_CONTENT are Y/N strings, so test them with equals.
     */
    public static class NewsBean extends BaseBean {
        /** 新闻id */
        public String ID;
        /** 图片地址 */
        public String PICURL;
        /** 新闻类型 */
        public String TYPE;
        /** 新闻标题 */
        public String TITLE;
        /** 新闻摘要 */
        public String SUMMARY;
        /** 新闻创建时间 */
        public String CREATETIME;
        /** 状态 */
        public String STATUS;
        /** 新闻内容 */
        public String CONTENT;
        /** 是否阅读过(Y/N) */
        public String ISREAD;
        /** 是否有内容 (Y有，N无) */
        public String IS_CONTENT;
        /** 分享链接 */
        public String SHARE_URL;

    }

}
