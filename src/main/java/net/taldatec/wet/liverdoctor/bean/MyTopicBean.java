/*
 * Wraps one list object that holds two lists, alltag and mytag, both reusing TopicBean.ToppicList
 * entries.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class MyTopicBean extends BaseBean{
	public MyTopicList list;
	
	public static class MyTopicList extends BaseBean{
		public List<TopicBean.ToppicList> alltag;
		public List<TopicBean.ToppicList> mytag;
	}

}
