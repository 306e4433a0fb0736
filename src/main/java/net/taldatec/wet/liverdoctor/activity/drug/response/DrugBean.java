package net.taldatec.wet.liverdoctor.activity.drug.response;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * Drug detail response; fields are filled from the server JSON.
 */
public class DrugBean extends BaseBean {

	public String name;// 药品名称;
	public String description;// 描述;
	public String unit; // 计量单位;
	public String guige;// 药品规格;
	public String payurl;// 购买链接;
	public String durgtype;// 药品类型;
	public String content;// 内容;
	public String shareurl;// 分享链接;
}
