package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 根据医生获取所有评价列表
 * 说明： 类名      功能         　备注
 * DEvaluate   错误信息 　 datatype =[class net.sxwzy.wet.bean.DEvaluate]
 * 参数字段(请求数据)			是否必填			含义		备注
 * DID					是				医生id
 * TYPE					是				评价类型		zx：咨询ys：预约
 * BEGIN				是				请求起始标识		第一次请求填-后面请求按服务器页填
 */
public class Evaluate21005 extends BaseNetRequestBean {
    /**
     * TYPE is zx or ys. BEGIN is "-" on the first request, then the page value the server
     * returned.
     */
    public String DID;
    public String TYPE;
    public String BEGIN;
}
