/*
 * Describes a tool entry by title, text, image id and class.
 */
package net.taldatec.wet.liverdoctor.bean;

public class HealthToolsBean extends BaseBean {

    public String title;
    public String desc;
    public int imgId;
    public Class detailClassName;
}
