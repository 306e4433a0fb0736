/*
 * Holds role, DID and type codes as strings and adds no behaviour beyond BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

//20017获取消息是否已读
public class Service20017 extends BaseNetRequestBean {
    /**
     * ROLE  : 2
     * DID  : 65
     * TYPE  : 2
     * */
    public String ROLE;
    public String DID;
    public String TYPE;

}
