package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDMyPatientBean extends BaseBean
{
	/*
	 * TOTAL : 总条数 TOTALSIZE : 总条数 data:[ { ID: 就诊人id TYPE_ID：病例id
	 * TYPE_NAME: 病例名 NAME: 就诊人名字 AGE: 年龄 SEX: 性别 ISRECORD：是否有病历 LAST_RECORD：
	 * 上次就诊时间 时间戳 TYPE:病种类型 } ]
	 */
	public List<RepDMyPatientBean>	RESULT;
	/**
	 * TOTALSIZE is an int here, while each RepDMyPatientBean row holds its own String TOTALSIZE.
	 */
	public int						TOTALSIZE;
}
