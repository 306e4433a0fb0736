/*
 * Carries TYPE, TOKEN, ID and USERID strings. TYPE is documented as 5, 6 or 7, but this class does
 * not check it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Zhishi140032 extends BaseNetRequestBean {

    /**
     * TYPE : 5/6/7
     */

    public String TYPE;
    public String TOKEN;
    public String ID;
    public String USERID;

}
