package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Rest22001 extends BaseNetRequestBean {

    /**
     * RID : dasfsadfsadfsadfsa
     * ISMED : 1
     * HABIT : aa
     * HABIT_VAL : ccc
     * ISDRINK : 2
     * ISSMOKE : 2
     */

    public String RID;
    /**
     * The flags ISMED, ISDRINK and ISSMOKE are strings such as "1" or "2". HABIT and HABIT_VAL
     * travel as a pair.
     */
    public String ISMED;
    public String HABIT;
    public String HABIT_VAL;
    public String ISDRINK;
    public String ISSMOKE;

}
