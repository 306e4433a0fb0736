/*
 * Its list field holds one Pingjia object with a score string and its text label, as in the
 * sample.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class PingjieBean extends BaseBean {


    /**
     * list : {"score":"1","score_evaluate":"还行"}
     */

    public Pingjia list;

    public static class Pingjia extends BaseBean{


        public String score;
        public String score_evaluate;
    }
}
