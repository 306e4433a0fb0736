/*
 * Adds one TYPE string, for example 1102, to BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Zidian22021 extends BaseNetRequestBean {

    /**
     * TYPE : 1102
     * */
    public String TYPE;

}
