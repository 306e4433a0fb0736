/*
 * One record in detail: ids, TYPE, BZTYPE code with value and text, description, image field,
 * ZDDATE and an image list.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class DiseaseDetailBean extends BaseBean {
	public String ID;
	public String PID;
	public String TYPE;
	public String BZTYPE;
	public String BZTYPE_VAL;
	public String BZTYPE_TEXT;
	public String BQDESC;
	public String BQIMG;
	public String ZDDATE;
	public List<ImageBean> IMGLIST;
}
