package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 地址服务
 */
public class Address20015 extends BaseNetRequestBean {

    /**
     * 操作类型
     * 操作类型标识:
     * 1:根据一级地址码获取其下属所有二级代码 2:根据二级地址码获取所有下级地址码
     */
    public String LEVEL;
    /**
     * 地区代码
     */
    public String CODE;
}
