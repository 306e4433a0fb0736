/*
 * Wraps one URL string in a BaseNetRequestBean request, and this class does no format check.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ShareQuan140038 extends BaseNetRequestBean {


    /**
     * URL : http://www.baidu.com
     */

    public String URL;

}
