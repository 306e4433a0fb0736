/*
 * Holds a list of price options and a service time string.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class DocPriceBean extends BaseBean {

	public List<DocPriceList> PRICELIST;
	public String SERVICETIME;

	public static class DocPriceList extends BaseBean {
		public String ID;
		public String PRICE;
		public String VALUE;
		public String LEN_SERVICE;
		/**
		 * The only non-string field; each new entry starts with it false.
		 */
		public boolean check = false;
	}

}
