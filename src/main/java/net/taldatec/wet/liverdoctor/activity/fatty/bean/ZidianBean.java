/*
 * Holds a RESULT list of Zidian entries, each a name, value and des String triple.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ZidianBean extends BaseBean {

	public List<Zidian> RESULT;

	public static class Zidian extends BaseBean {
		public String name;
		public String value;
		public String des;

		/**
		 * Kept explicitly because declaring the three-argument constructor removes Java's implicit
		 * no-argument one.
		 */
		public Zidian() {
		}

		public Zidian(String name, String value, String des) {
			this.name = name;
			this.des = des;
			this.value = value;
		}
	}
}
