/*
 * Carries only a TYPE code and USERID, a narrower set than ZhishiShoucang140014.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ZhishiShoucang140016 extends BaseNetRequestBean {

    /**
     * TYPE : 5/6/7
     */

    public String TYPE;
    public String USERID;

}
