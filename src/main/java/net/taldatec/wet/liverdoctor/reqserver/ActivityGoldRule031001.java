package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 根据用户id，获取用户持有的金币数
 * @ClassName: ActivityGoldRule031001
 * @Package net.taldatec.wet.liverdoctor.reqserver
 *
 */
public class ActivityGoldRule031001 extends BaseNetRequestBean {
    //ID 否 用户ID
    public String ID;

}
