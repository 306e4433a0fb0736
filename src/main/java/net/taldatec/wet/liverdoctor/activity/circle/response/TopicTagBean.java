/*
 * Wraps a list of TopicTag entries, each a tag name and total held as strings.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TopicTagBean extends BaseBean {
	public List<TopicTag> list;

	public static class TopicTag extends BaseBean {
		public String tagname, total;
	}
}
