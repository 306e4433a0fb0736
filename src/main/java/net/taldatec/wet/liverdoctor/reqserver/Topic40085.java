/*
 * Declares no fields and adds nothing to the gyh BaseRequest it extends.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

public class Topic40085 extends BaseRequest {
}
