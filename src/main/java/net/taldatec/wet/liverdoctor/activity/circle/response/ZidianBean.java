/*
 * Wraps a list of Zidain records, each a name and value pair held as strings.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ZidianBean extends BaseBean {
	public List<Zidain> list;

	public static class Zidain extends BaseBean {
		public String name, value;
	}
}
