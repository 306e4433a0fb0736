/*
 * Holds a response with three lists of the same ListBean shape, for food, motion and weight, plus
 * one day_map record. In DayMap, weight and bmi are doubles while the other values are strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class BriefindBean extends BaseBean {

    public List<ListBean> food_result;
    public List<ListBean> motion_result;
    public List<ListBean> weight_result;
    public DayMap day_map;

    public static class ListBean extends BaseBean {
        public String day_num;
        /**
         * value is a float, unlike the other entry fields, so it arrives as a number rather than
         * as text.
         */
        public float value;
        public String day;
        public String sj;
        public String id;
    }

    public static class DayMap extends BaseBean {
        public String times;
        public String day;
        public String weightchange;
        public String id;
        public String muscle;
        public String uid;
        public String fat;
        public String water;
        public double weight;
        public String fatchange;
        public String isdelete;
        public String create_time;
        public double bmi;
    }
}
