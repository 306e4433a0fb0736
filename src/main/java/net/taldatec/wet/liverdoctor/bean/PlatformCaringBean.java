/*
 * Holds a list of articles with summary, content, picture, share link and a type code, plus an int
 * total.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class PlatformCaringBean extends BaseBean {

    public int TOTALSIZE;
    public ArrayList<CaringDetailBean> RESULT;

    /**
     * TYPE is a String, so compare it against "1", "2" or "3" as text, not as ints.
     */
    public static class CaringDetailBean {
        public int ID;
        public String TITLE;
        /** 摘要 */
        public String SUMMARY;
        /** 内容 */
        public String CONTENT;
        /** 日期 */
        public String CREATETIME;
        /** 评论数 */
        public String STATUS;
        /** pic */
        public String PICURL;
        /** 文章 链接 */
        public String SHARE_URL;
        /** 分类(type=1:advise ,type=2:power ,type=3:ad) */
        public String TYPE;

    }
}
