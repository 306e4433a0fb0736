/*
 * Request bean with no fields of its own, carrying only BaseRequest's.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class CreateHx40083 extends BaseRequest {
}
