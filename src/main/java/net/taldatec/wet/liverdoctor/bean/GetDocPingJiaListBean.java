/*
 * Holds a data list of reviews, each with a photo, nikname and g_-prefixed stat, title, date and
 * cons strings.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetDocPingJiaListBean extends BaseBean {
	public List<PingJia> data;

	public static class PingJia extends BaseBean {
		public String photo;
		public String g_stat;
		public String nikname;
		public String g_title;
		public String g_date;
		public String g_cons;
	}
}
