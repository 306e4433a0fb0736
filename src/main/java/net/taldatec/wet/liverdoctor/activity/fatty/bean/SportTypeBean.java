/*
 * Holds a RESULT list of SportType entries, each a key, value and des String triple.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class SportTypeBean extends BaseBean {

	public List<SportType> RESULT;

	public static class SportType extends BaseBean {
		public String key;
		public String value;
		public String des;
	}
}
