/*
 * One case log in detail: ids, date, type code with value and text, description, image field,
 * content, add time and image list.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class CaseLogDetailBean extends BaseBean {
	public String ID;
	public String PID;
	public String SZDATE;
	public String BZTYPE;
	public String BZTYPE_VAL;
	public String BZTYPE_TEXT;
	public String BQDESC;
	public String BQIMG;
	public String ZDCONTENT;
	public String ADDTIME;
	public List<ImageBean> IMGLIST;
}
