/*
 * Request bean adding ten String fields, among them PHONE, PWD and V_CODE.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Register40002 extends BaseRequest {
    public String PHONE, ROLE, DEVICEID, NAME, SPONSOR, PWD, V_CODE, LATITUDE, LONGITUDE, VERSION;
}
