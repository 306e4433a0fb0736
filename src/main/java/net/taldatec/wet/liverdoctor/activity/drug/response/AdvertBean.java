/*
 * Plain data holder for one advert: id, title, content, link, image and share URLs, a position and
 * isoff.
 */
package net.taldatec.wet.liverdoctor.activity.drug.response;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class AdvertBean extends BaseBean {

	public String id;
	public String title;
	public String content;
	public String url;
	public String imgurl;
	public String shareurl;
	public int position;
	public String isoff;
}
