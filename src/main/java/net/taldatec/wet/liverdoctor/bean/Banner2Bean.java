/*
 * Holds a RESULT list of banners with TITLE, PICURL and URLPATH plus the flag strings OPTTYE,
 * ISLOGIN and ISFROM.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class Banner2Bean extends BaseBean {
	
	public List<BannerList> RESULT;
	
	public static class BannerList extends BaseBean {
		public String TITLE;
		public String PICURL;
		public String OPTTYE;
		public String ISLOGIN;
		public String ISFROM;
		public String URLPATH;
		
	}
	
}
