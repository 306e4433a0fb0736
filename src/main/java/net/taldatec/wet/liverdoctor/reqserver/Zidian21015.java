/*
 * Adds one TYPE string, for example 3409, to BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Zidian21015 extends BaseNetRequestBean {

    /**
     * TYPE : 3409
     */

    public String TYPE;

}
