/*
 * Wraps one drug record in RESULT: goods id, title, picture, price, user and doctor ids, delete
 * flag, and goods and details URLs.
 */
package net.taldatec.wet.liverdoctor.bean;

public class DrugBean extends BaseBean {
	
	public DrugInfo RESULT;
	
	public static class DrugInfo extends BaseBean {
		public String GID;
		public String TITLE;
		public String PIC;
		public String PRICE;
		public String USER_ID;
		public String DOCTOR_ID;
		public String ISDELETE;
		public String GOODS_URL;
		public String DETAILS_URL;
	}

}
