/*
 * Holds TYPE, STATUS, TOKEN, CID and USERID strings. STATUS is documented as 0 or 1, yet this
 * class accepts any text.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ZhishiShoucang140014 extends BaseNetRequestBean {

    /**
     * TYPE : 5/6/7
     * STATUS : 0/1
     */

    public String TYPE;
    public String STATUS;
    public String TOKEN;
    public String CID;
    public String USERID;

}
