package net.taldatec.wet.liverdoctor.activity.plan.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * ImageAdFood loads url into its thumbnails and sends type as the request TYPE after a deletion.
 */
public class UpImgBean extends BaseBean{
	public String url;
	public String type;
}
