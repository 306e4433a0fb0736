/*
 * Adds one String field, UID, to the members of BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.bean;

public class History22020 extends BaseNetRequestBean {
    public String UID;

}
