/*
 * Holds ROLE and DID as strings on the gyh BaseRequest base, with example values 1 and 123.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

//用户是否绑定银行卡
public class isOn21010 extends BaseRequest {
    /**
     *role:1
     * did:123
     * */
    public String ROLE;
    public String DID;

}
