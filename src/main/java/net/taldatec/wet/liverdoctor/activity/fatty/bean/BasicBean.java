/*
 * Holds the reply to the 20038 request sent by BasicShapeAc, which passes the whole object on as
 * the "data" extra. It carries a bmi string, one jylist object and a tjlist list of entries.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class BasicBean extends BaseBean {
    public String bmi;
    public BasicJy jylist;
    public List<BasicTj> tjlist;

    public static class BasicTj extends BaseBean {
        public String id;
        public String stype;
        public String type;
        public String title;
        public String imgpath;
        public String fat;
        public String cycle;

    }

    public static class BasicJy extends BaseBean {
        public String kztz;
        public String yyjy;
        public String jycontent;
        public String ysxg;
    }
}
