package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 根据用户，获取消息列表
 * @ClassName: GetMsgNum031002
 * @Package net.taldatec.wet.liverdoctor.reqserver
 *
 */
public class GetMsgNum031002 extends BaseNetRequestBean {
    //TOKEN 是 用户登陆后获取的TOKEN
    public String TOKEN;
    //USERTYPE 是 00 医生01 患者
    public String USERTYPE;
    //USERID 否 用户ID
   public String USERID;

}
