package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * One patient row; ID and ISRECORD are int, so a missing key reads as 0, while the String fields
 * read as null.
 */
public class RepDMyPatientBean extends BaseBean
{

	/**
	 * ID:就诊人id TYPE_ID:病例id TYPE_NAME:病例名 NAME:就诊人名字 AGE:年龄 SEX:性别
	 * ISRECORD：是否有病历 LAST_RECORD：上次就诊时间 TYPE：病种类型
	 */
	public int		ID;
	public String	TYPE_ID, TYPE_NAME, NAME, AGE, SEX, TYPE;

	public int		ISRECORD;
	/**
	 * TOTALSIZE is a String here but an int in ReppDMyPatientBean.
	 */
	public String	TOTALSIZE, LAST_RECORD;

}
