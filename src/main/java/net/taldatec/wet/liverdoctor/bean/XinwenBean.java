/*
 * Response with a RESULT list of XinwenBean2 records shaped like the sample above, with every
 * value held as a String.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class XinwenBean  extends BaseBean{

    /**
     * RN : 1
     * ID : 859
     * TITLE : 我国科学家揭秘维甲酸降低身体脂肪
     * SUMMARY : 来自中国科学院上海生命科学研究院、北京大学、武汉大学人民医院等机构的科研团队，在维甲酸参与脂肪代谢调节的研究方面取得重要进展。这一成果在线发表在《细胞-代谢》杂志上。
     * PVNUM : 0
     * TAG : 肝病新闻
     * CREATETIME : 2016-08-08 18:34:00
     * CHILD_ID : 33920
     * IS_CONTENT : 1
     * TYPE : 2
     * CHILD_TYPE : 1
     * PICURL : uploads/default/20160808/20160808183402_57612.jpg
     */

    public List<XinwenBean2> RESULT;


    public static class XinwenBean2  extends BaseBean{
        public String RN;
        public String ID;
        public String TITLE;
        public String SUMMARY;
        public String PVNUM;
        /**
         * SCNUM is absent from the sample, and like every String field here it is null until
         * assigned.
         */
        public String SCNUM;
        public String TAG;
        public String CREATETIME;
        public String CHILD_ID;
        public String IS_CONTENT;
        public String TYPE;
        public String CHILD_TYPE;
        /**
         * PICURL is a relative upload path in the sample, not a full URL.
         */
        public String PICURL;
    }
}
