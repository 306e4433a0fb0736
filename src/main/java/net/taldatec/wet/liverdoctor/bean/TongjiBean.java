package net.taldatec.wet.liverdoctor.bean;

/**
 * 统计上报（40227）的返回，调用方不读取内容
 */
public class TongjiBean extends BaseBean {
}
