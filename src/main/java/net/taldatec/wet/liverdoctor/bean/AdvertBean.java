/*
 * Carries a RESULT list of adverts, each with an id, type, image path, sequence, link path, date
 * and status.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class AdvertBean extends BaseBean {

	public List<Advert> RESULT;

	public static class Advert extends BaseBean {
		public String ID;
		public String MSGTYPE;
		public String IMGPATH;
		public String SEQ;
		public String URLPATH;
		public String XJDATE;
		public String STATUS;
	}

}
