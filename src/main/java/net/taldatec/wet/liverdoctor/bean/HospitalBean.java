/*
 * Holds one hospital record in two field sets. The lower-case String fields start as empty strings
 * and read as "" rather than null unless reassigned, while the upper-case ID, HOSPITAL_NAME and
 * LEVELS, and doctorlist, start as null.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;

public class HospitalBean extends BaseBean
{
	/**唯一ID*/
	public String id="";

	/**转诊医院名*/
	public String hospital_name="";

	/**医院照片*/
	public String hospimg="";

	/**地区编码*/
	public String region_code="";
	/**医院手机号*/
	public String mobile="";
	/**医院等级*/
	public String levels="";
	/**医院地址*/
	public String address="";
	/**社区用户名*/
	public String firstname="";
	/**分享链接*/
	public String shareurl="";

	/**完善医院资料界面需要使用*/
	public String summary="";
	/**医院下面的医生列表*/
	public List<DocListBean.DocList> doctorlist;

	/**旧版字段：医院ID、医院名、医院等级*/
	public String ID;
	public String HOSPITAL_NAME;
	public String LEVELS;

	public HospitalBean() {}

	/**
	 * Fills only the upper-case pair; the lower-case id and hospital_name keep their empty-string
	 * defaults.
	 */
	public HospitalBean(String ID, String HOSPITAL_NAME) {
		this.ID = ID;
		this.HOSPITAL_NAME = HOSPITAL_NAME;
	}

}
