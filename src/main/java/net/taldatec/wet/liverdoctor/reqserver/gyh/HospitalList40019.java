/*
 * Request bean adding REGION, DEPARTMENT, BEGIN, SIZE and ROLE to BaseRequest.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class HospitalList40019 extends BaseRequest {
    public String REGION, DEPARTMENT, BEGIN, SIZE, ROLE;
}
