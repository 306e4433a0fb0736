package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取用户关注列表
 请求方式：GET
 */
public class GetAttenDocRequest extends BaseBJNetRequestBean {

    /**
     * att_type 0 lists ordinary users and 1 lists certified doctors; usource is required.
     */
    public String  uid;//userid
    public String  usource;//来源 主要有 android 0  ios 1  wap 2 （必传参数）
    public String   att_type;//0普通用户 1认证医生
    public String   page;//第几页
    public String   pagesize;//一页显示的内容
}
