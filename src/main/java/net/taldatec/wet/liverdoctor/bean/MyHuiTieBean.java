/*
 * Holds a RESULT list of reply entries and extends BaseNetReponseBean rather than BaseBean. Each
 * entry nests the original post as a YuanTie and its replies as a list of Reply. Their String
 * fields start as empty strings, but RESULT, POSTINFO and REPLYMYLIST start as null, so those need
 * checks before use.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;

public class MyHuiTieBean extends BaseNetReponseBean{



    public List<MyHuiTie> RESULT;


    public static class MyHuiTie extends BaseBean{
        public String POST_ID = "";

        public String REPLIES_TIME = "";
        public String NICKNAME = "";
        public String HEADIMG = "";
        public String REPLIES_CONTENT = "";

        //这个是回帖中的另外一个数据
        public YuanTie POSTINFO;
        // 下面的是具体的回帖信息
        public List<Reply> REPLYMYLIST;

    }

    public static class YuanTie extends BaseBean{
        public String SNAME = "";
        public String NICKNAME = "";
        public String POST_TITLE = "";
        public String HEADIMG = "";
        public String POST_TIME = "";

    }

    public static class Reply extends BaseBean{

        public String REPLIES_CONTENT = "";
    }

}
