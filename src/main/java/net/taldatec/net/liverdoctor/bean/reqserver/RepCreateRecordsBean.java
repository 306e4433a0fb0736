/*
 * Holds only an integer medical record ID; it extends BaseBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepCreateRecordsBean extends BaseBean {

	/**
	 * 病历ID
	 */
	public int RECORD_ID;

}
