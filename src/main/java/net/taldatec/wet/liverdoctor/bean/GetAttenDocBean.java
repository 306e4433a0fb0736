/*
 * Holds a list of followed entries, each with an attuid, a status and a type.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetAttenDocBean extends BaseBean {
	public List<AttenDoc> list;

	public static class AttenDoc extends BaseBean {
		public String attuid;
		public String status;
		public String type;
	}
}
