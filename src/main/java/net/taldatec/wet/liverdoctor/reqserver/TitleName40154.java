/*
 * Carries a single CHATID string on the gyh BaseRequest base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

public class TitleName40154 extends BaseRequest {

    public String CHATID;

}
