/*
 * Holds the syskeyword list of keyword entries, each a String keyword paired with a userid.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class HotScreenBean extends BaseBean{
	public List<HotScreenList> syskeyword;

	public static class HotScreenList extends BaseBean{
		/**
		 * 关键字内容
		 */
		public String keyword;
		/**
		 * 用户id
		 */
		public String userid;
	}
}
