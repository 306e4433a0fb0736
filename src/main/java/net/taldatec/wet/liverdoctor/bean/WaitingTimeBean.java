package net.taldatec.wet.liverdoctor.bean;

/**
 * 保存设置的各个等待时间
 * 
 */
public class WaitingTimeBean extends BaseBean {

    // 等待具体时间
    public String time;
    // 已有设置时间
    public Boolean isSetted = false;
}
