/*
 * Holds a RESULT list of post entries and extends BaseNetReponseBean. All entry fields, including
 * DZTOTAL and PLTOTAL, are Strings that start as null, unlike the empty-string defaults in
 * MyHuiTieBean.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;

public class MyZhuTieBean extends BaseNetReponseBean{



    public List<MyZhuTie> RESULT;

    public static class MyZhuTie extends BaseBean{
        public String POST_ID;
        public String POST_TITLE;
        public String POST_CONTENT;
        public String DZTOTAL;
        public String PLTOTAL;
        public String POST_TIME;
        public String NICKNAME;
        public String HEADIMG;
        public String SNAME;

    }
}
