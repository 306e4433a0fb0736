package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * new 广告服务
 */
public class Advert14104 extends BaseNetRequestBean {

    /**
     * 1:患者端接口2:医生端接口
     */
    public String ROLE;
    /**
     * 用户id
     */
    public String USERID;
}
