package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 使用设备信息修改
 */
public class Msg4Set1001 extends BaseZFGNetRequestBean {
    //user id
    public String UID;
    //设备
    public String EQUIPMENT;
    //步骤
    public String STEP;
    //口令
    public String TOKEN;
    //加密字段
    public String SIGN;
}
