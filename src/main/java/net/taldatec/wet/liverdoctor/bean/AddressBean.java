/*
 * Holds a data list of address entries, each with a code, full name, short name, SL and SEFTID.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class AddressBean extends BaseBean {
	
	public List<AddressList> data;
	
	public static class AddressList extends BaseBean {
		public String CODE;
	    public String FULLNAME;
	    public String NAME;
	    public String SL;
	    public String SEFTID;
	}

}
