/*
 * Nested data: calList holds Do entries, each with an int cycle, a name, two string flags and a
 * callist of Week entries, each made of a date string and two string flags.
 */
package net.taldatec.wet.liverdoctor.activity.plan.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DoBean extends BaseBean{

    public List<Do> calList;

    public static class Do extends BaseBean{
        public int cycle;
        public String cycname;
        public String is_ex_week;
        public String is_week_ex;

        public List<Week> callist;
    }

    public static class Week extends BaseBean{
        public String date;
        public String is_ex;
        public String is_ex_day;
    }

}
