/*
 * Holds one consultation order as flat string fields plus two lists, image attachments and the
 * reply thread, where each reply is a nested ReplayList.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;

/**
 * StoreBaseInfo  返回   datatype=[class net.taldatec.wet.liverdoctor.reqserver.CounselBean]
 */
public class CounselBean extends BaseBean {

    /**
     * tag : 4.7
     * tagname : now-up
     * title : 感谢您的信任，您的订单我已领取我会及时处理，请您耐心等待.
     * ordernumber : 47133595
     * content : 发布一条在线诊断
     * sex : 1
     * age : 333
     * status_pay : 0
     * imagepath :
     */

    public String tag;
    public String tagname;
    public String title;
    public String ordernumber;
    public String content;
    public String sex;
    public String age;
    public String status_pay;
    public String imagepath;
    /**
     * Order-level read flag; each reply in hflist also carries its own isread.
     */
    public String isread;
    /**
     * Attachments are parsed into ImageBean objects, unlike a reply's imagelist, which stays a
     * single string.
     */
    public List<ImageBean> imagelist2;

    /**
     * Reply thread for this consultation, one ReplayList per message.
     */
    public List<ReplayList> hflist;
    public String doctor_id;
    public String chatid;

    /**
     * One reply message; it keeps username beside user_name, and times beside create_time, as
     * separate fields.
     */
    public static class ReplayList extends BaseBean {
        /**
         * id : 12
         * type : text
         * content : 67i/u9S697G8442aMf7hd2Ej661Jj7Iq5ufS86746
         * username : 可爱的用户
         * times : 2016-06-03 05:15:41
         */

        public String id;
        public String type;
        public String content;
        public String voice_len;
        public String user_id;
        public String user_name;
        public String voice;
        public String username;
        public String times;
        public String isread;
        public String headimg;
        public String create_time;
        public String info_id;
        public String imagelist;
        public String images;

    }
}
