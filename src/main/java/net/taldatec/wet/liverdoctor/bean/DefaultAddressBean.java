/*
 * Holds a RESULTLIST of addresses, each with name, phone, province, city and county, the
 * shiname/shicode and xname/xcode pairs, a street address, postcode and full name.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class DefaultAddressBean extends BaseBean {
	public List<DefaultAddress> RESULTLIST;

	public static class DefaultAddress extends BaseBean {
		public String scode;
		public String name;
		public String phone;
		public String province;
		public String city;
		public String county;
		public String shiname;
		public String shicode;
		public String xname;
		public String xcode;
		public String address;
		public String postcode;
		public String fullname;

	}
}
