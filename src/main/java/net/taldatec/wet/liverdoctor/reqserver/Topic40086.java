/*
 * Adds a single TAG string to the gyh BaseRequest base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

public class Topic40086 extends BaseRequest {


    /**
     * TAG : 护肝
     */

    public String TAG;

}
