/*
 * Adds one ROLE string, shown with the example value 2, to the gyh BaseRequest base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

public class Topic40087 extends BaseRequest {


    /**
     * ROLE : 2
     */

    public String ROLE;

}
