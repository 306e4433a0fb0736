package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 体重上报
 */
public class JianbaoWeight1027 extends BaseZFGNetRequestBean {
    //User id
    public String UID;
    //体重
    public String WEIGHT;
    //口令
    public String TOKEN;
    //参数排序拼合后 md5加密
    public String SIGN;
}
