/*
 * Wraps a single list of TopicList entries.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TopicListBean extends BaseBean {
	public List<TopicList> list;
}
