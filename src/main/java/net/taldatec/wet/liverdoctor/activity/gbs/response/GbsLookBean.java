/*
 * Response model for one viewed item: its content, titles, share fields, and the isdz and issc
 * strings.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.response;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class GbsLookBean extends BaseBean {
    public String id, isdz,issc,content,title,title_two,shareurl,sharecontent,shareimg;
}
