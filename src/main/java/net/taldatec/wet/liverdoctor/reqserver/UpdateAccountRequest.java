/*
 * Holds project, userid, phone and code strings on BaseBJNetRequestBean. The example sets project
 * to upaccount.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

public class UpdateAccountRequest extends BaseBJNetRequestBean {

    /**
     * project : upaccount
     */

    public String project;
    public String userid;
    public String phone;
    public String code;
}
