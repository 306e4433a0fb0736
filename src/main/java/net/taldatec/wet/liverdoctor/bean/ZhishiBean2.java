/*
 * Detail response whose RESULT is a single ZhishiBeanDetails object, not a list. The details
 * repeat the XinwenBean2 item fields except RN, and add SHARENUM, ISSC and CONTENT.
 */
package net.taldatec.wet.liverdoctor.bean;

public class ZhishiBean2  extends BaseBean{

    /**
     * RESULT : {"SHARENUM":"1","ISSC":"0","CONTENT":"?","TYPE":"2","PICURL":"uploads/default/20160808/20160808183402_57612.jpg","IS_CONTENT":"1","PVNUM":"1","CHILD_TYPE":"1","SCNUM":"0","CHILD_ID":"33920","ID":"859","SUMMARY":"来自中国科学院上海生命科学研究院、北京大学、武汉大学人民医院等机构的科研团队，在维甲酸参与脂肪代谢调节的研究方面取得重要进展。这一成果在线发表在《细胞-?%……*杂志上。","TITLE":"我国科学家揭秘维甲酸降低身体脂肪","TAG":"肝病新闻","CREATETIME":"2016-08-08 18:34:00"}
     */

    public ZhishiBeanDetails RESULT;

    public static class ZhishiBeanDetails extends BaseBean{
        /**
         * SHARENUM : 1
         * ISSC : 0
         * CONTENT : ?
         * TYPE : 2
         * PICURL : uploads/default/20160808/20160808183402_57612.jpg
         * IS_CONTENT : 1
         * PVNUM : 1
         * CHILD_TYPE : 1
         * SCNUM : 0
         * CHILD_ID : 33920
         * ID : 859
         * SUMMARY : 来自中国科学院上海生命科学研究院、北京大学、武汉大学人民医院等机构的科研团队，在维甲酸参与脂肪代谢调节的研究方面取得重要进展。这一成果在线发表在《细胞-?%……*杂志上。
         * TITLE : 我国科学家揭秘维甲酸降低身体脂肪
         * TAG : 肝病新闻
         * CREATETIME : 2016-08-08 18:34:00
         */

        public String SHARENUM;
        /**
         * ISSC and SCNUM are "0" in the sample. Because they are strings, compare them with
         * equals, not ==.
         */
        public String ISSC;
        public String CONTENT;
        public String TYPE;
        /**
         * PICURL is a relative upload path in the sample, not a full URL.
         */
        public String PICURL;
        public String IS_CONTENT;
        /**
         * PVNUM, SCNUM and SHARENUM are numeric strings. Parse them before arithmetic; for
         * example, "1" becomes 1.
         */
        public String PVNUM;
        public String CHILD_TYPE;
        public String SCNUM;
        public String CHILD_ID;
        public String ID;
        public String SUMMARY;
        public String TITLE;
        public String TAG;
        public String CREATETIME;
    }
}
