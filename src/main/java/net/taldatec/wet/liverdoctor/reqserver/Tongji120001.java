/*
 * Holds USERID, POSITION and NEWSID as strings. The documented example leaves USERID null, so
 * callers may leave that field unset.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Tongji120001 extends BaseNetRequestBean {


    /**
     * USERID :null
     * POSITION : 2
     * NEWSID : 333
     */

    public String USERID;
    public String POSITION;
    public String NEWSID;

}
