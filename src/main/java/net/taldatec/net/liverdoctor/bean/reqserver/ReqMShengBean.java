/*
 * Request holding HIERAECHY and PCODE strings on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMShengBean extends BaseNetRequestBean{
    public String HIERAECHY;

    public String PCODE;
}
