/*
 * Holds a total and a list of question entries, each with ask and reply times, title, reply text,
 * user id, expert flag, nickname and photo.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class AdviceBean extends BaseBean {
	public String total;
	public List<AdviceList> list;

	public static class AdviceList extends BaseBean {
		public String id;
		public String asktime;
		public String title;
		public String userid;
		public String is_expert;
		public String reply;
		public String replytime;
		public String nickname;
		public String photo;
	}

}
