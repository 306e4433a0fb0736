package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 用户分享
 */
public class Share1017 extends BaseZFGNetRequestBean {
    //user id
    public String UID;
    //类型
    public String TYPE;
    //分享id
    public String ID;
    //分享来源
    public String SOURCE;
    //口令
    public String TOKEN;
    /**
     * 升序拼接排序
     */
    public String SIGN;
}
