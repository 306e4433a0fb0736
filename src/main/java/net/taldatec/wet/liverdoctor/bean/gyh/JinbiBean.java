/*
 * Record page with total as text and Jinbi entries holding point, createtime, demo, rn and
 * gold_type. point is "1000" as text in the sample.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class JinbiBean extends BaseBean {


    /**
     * total : 1
     * list : [{"point":"1000","createtime":"2017-06-13 16:23:27","demo":"发问题获得","rn":"1","gold_type":"0"}]
     */

    public String total;
    public List<Jinbi> list;

    public static class Jinbi extends BaseBean{


        public String point;
        public String createtime;
        public String demo;
        public String rn;
        public String gold_type;
    }
}
