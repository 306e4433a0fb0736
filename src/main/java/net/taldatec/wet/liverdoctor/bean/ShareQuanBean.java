/*
 * Share data with creator name, share URL and post title, all as strings.
 */
package net.taldatec.wet.liverdoctor.bean;

public class ShareQuanBean extends BaseBean{

    /**
     * POST_TITLE : =====test====
     */

    public String CREATE_NAME;
    public String SHAREURL;
    public String POST_TITLE;
}
