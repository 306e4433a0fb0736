/*
 * Holds api and clubid strings on BaseBJNetRequestBean. The example uses api doc with clubid 85.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

//获取医生资料
public class YishengMsg1121 extends BaseBJNetRequestBean {

    /**
     * api : doc
     * clubid : 85
     */

    public String api;
    public String clubid;

}
