/*
 * One title and content pair that DrugMsgAd shows as a row.
 */
package net.taldatec.wet.liverdoctor.activity.drug.response;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DrugMsgBean extends BaseBean {

	public String title;
	public String content;
}
