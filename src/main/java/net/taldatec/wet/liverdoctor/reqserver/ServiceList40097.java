/*
 * Holds BEGIN, SIZE and TYPE as strings on the gyh BaseRequest base. The documented example uses 0
 * and 10.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;

public class ServiceList40097 extends BaseRequest {


    /**
     * BEGIN : 0
     * SIZE : 10
     * TYPE : 新闻/咨询/福利列表
     */

    public String BEGIN;
    public String SIZE;
    public String TYPE;

}
