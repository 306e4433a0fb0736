/*
 * Request bean adding twelve String fields, including paging BEGIN and SIZE.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class DocList40015 extends BaseRequest {
    public String REGION, DEPARTMENT, HOSPITAL, BEGIN, SIZE, ISFY, KEYWORD, ISPHONE, ISPRIVATE, ROLE, TYPE, JOBTITLE;
}
