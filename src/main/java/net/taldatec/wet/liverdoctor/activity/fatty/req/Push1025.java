/*
 * Push binding request of nine public Strings: UID and ROLE plus CHANNEL_ID, USER_ID,
 * MESSAGE_TYPE, VERSION and DEVICE_TYPE for the device.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 推送绑定
 */
public class Push1025 extends BaseZFGNetRequestBean {
    public String UID;
    //sign 里边如果多个值需要排序
    public String SIGN;
    //口令
    public String TOKEN;
    //角色
    public String ROLE;
    //设备id
    public String CHANNEL_ID;
    public String USER_ID;
    //消息类型
    public String MESSAGE_TYPE;
    //接口版本
    public String VERSION;
    //设备类型
    public String DEVICE_TYPE;


}
