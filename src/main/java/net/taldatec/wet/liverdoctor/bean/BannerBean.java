/*
 * Holds a RESULT list of banner items, each with an id, title, FORWORD_NAME, URL, login flag,
 * type, picture URL and SHEQUID.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class BannerBean extends BaseBean {
	public List<BannerBeanItem> RESULT;

	public static class BannerBeanItem extends BaseBean {
		public String ID;
		public String TITLE;
		public String FORWORD_NAME;
		public String URL;
		public String ISLOGIN;
		public String TYPE;
		public String PICURL;
		public String SHEQUID;
	}
}
