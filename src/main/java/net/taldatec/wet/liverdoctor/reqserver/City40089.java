package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

/**
 * 获取地区列表(省级)
 * 请求类型：GET
 * 返回数据 CITYLIST	CityBean集合
 */
public class City40089 extends BaseRequest {


}
