/*
 * Holds a data list of doctors with expert id, photo, name, title, hospital, goodat and clubid.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetDocListBean extends BaseBean {
	public List<DocList> data;

	public static class DocList extends BaseBean {
		public String expert_id;
		public String photo;
		public String name;
		public String title;
		public String hospital;
		public String goodat;
		/**
		 * An int, unlike its neighbours, so it is 0 until assigned.
		 */
		public int isPass;
		public String clubid;
	}
}
