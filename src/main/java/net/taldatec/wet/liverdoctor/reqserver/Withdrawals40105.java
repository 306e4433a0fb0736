/*
 * Adds a single TYPE string to the gyh BaseRequest base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

public class Withdrawals40105 extends BaseRequest {


    /**
     * TYPE : 1
     */

    public String TYPE;

}
