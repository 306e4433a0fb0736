/*
 * Response whose RESULT list holds XianxiaBean2 records. Every field is a String, including counts
 * and times, so numeric or date use needs parsing first.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class XianxiaBean  extends BaseBean{

    /**
     * RN : 1
     * ID : 22
     * TITLE : 哈哈测试
     * START_TIME : 2016-08-24 10:28:56
     * END_TIME : 2016-08-27 10:29:01
     * CREATE_TIME : 2016-08-23 10:29:00
     * IMG : uploads/default/20160822/20160822192943_93113.jpg
     * PVNUM : í»î¿
     * STATUS : 1
     * URL : qwewqewqew
     * CONTENT : hehheh
     */

    public List<XianxiaBean2> RESULT;



    public static class XianxiaBean2  extends BaseBean{
        public String RN;
        public String ID;
        public String TITLE;
        public String START_TIME;
        public String END_TIME;
        public String CREATE_TIME;
        public String IMG;
        /**
         * PATH and ISUSER have no entry in the sample above. IMG in the sample is a relative
         * upload path, not a full URL.
         */
        public String PATH;
        public String PVNUM;
        public String STATUS;
        public String URL;
        public String CONTENT;
        public String ISUSER;
    }
}
