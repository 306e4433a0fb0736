/*
 * One record in detail: id, RTYPE code and value, description, date and image list.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class DiseaseDetail2Bean extends BaseBean {
	public String ID;
	public String RTYPE;
	public String RTYPE_VAL;
	public String RDESC;
	public String RDATE;
	public List<ImageBean> IMGLIST;
}
