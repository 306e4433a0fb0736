/*
 * Request bean adding BEGIN, SIZE, TYPE, CITY, LNG and LAT to BaseRequest.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Nearby40103 extends BaseRequest {
    public String BEGIN, SIZE, TYPE, CITY, LNG, LAT;
}
