package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 删除就诊记录
 * 说明： 类名      功能         　备注
 * ActiveDetails   返回内容  datatype=[class net.sxwzy.wet.bean.ActiveDetails]
 */
public class DeleteZhenliao140018 extends BaseNetRequestBean {
    /**
     * A "-" marks an anonymous user.
     */
    public String USER_ID;//用户ID 填“-”表示匿名
    /**
     * Required ID of the visit record to delete.
     */
    public String ID;//必填 就诊ID «字段类型 学会编程（String）»
    public String TOKEN;//用后台返回的token
}
