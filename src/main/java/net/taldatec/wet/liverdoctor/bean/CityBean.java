/*
 * Holds hot and all city lists; each city has a name, full name, code and pinyin.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class CityBean extends BaseBean {
	public List<City> hotcity;
	public List<City> allcity;

	public static class City extends BaseBean {
		public String name;
		public String fname;
		public String code;
		public String pinyin;
	}
}
