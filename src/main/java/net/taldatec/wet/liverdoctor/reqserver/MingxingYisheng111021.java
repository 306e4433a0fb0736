package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 调阅名医数量
 */
public class MingxingYisheng111021 extends BaseNetRequestBean{
}
