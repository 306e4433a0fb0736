package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取消息列表（个人消息）
 * 说明： 类名      功能         　备注
 * OkString  返回   datatype=net.sxwzy.wet.bean.OkString
 * 参数字段(请求数据)		是否必填		含义		备注
 * msgtype		是			消息类型		必填 0全部消息  1群发消息2个人消息  3患友互助4圈内动态
 * TOKEN		是			TOKEN		必填
 * USER_ID		是			用户ID		必填

 */
public class GetMsg140031 extends BaseNetRequestBean {

    /**
     * The msgtype parameter listed above has no field here, so this class never sends it.
     */
    public String TOKEN;//后台返回的TOKEN
    public String USER_ID;//用户ID
}
