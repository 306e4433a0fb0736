/*
 * Holds a response whose RESULT is a list of OutfitDoc entries; every field in both types is a
 * public String, with no methods or checks of its own.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class OutfitDocBean extends BaseBean {

	public List<OutfitDoc> RESULT;
	public static class OutfitDoc extends BaseBean{
		public String id;
		public String realname;
		public String org;
		public String professional;
		public String path;
		public String ghf;
		public String yynum;
		public String summary;
	}
}
