/*
 * Adds only HID to BaseRequest, the one class here built on that base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

/**
 * 获取医院详情
 */
public class Hospital40092 extends BaseRequest {


    public String HID;

}
