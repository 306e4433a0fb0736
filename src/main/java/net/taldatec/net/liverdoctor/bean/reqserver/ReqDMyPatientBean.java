package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * Only TYPE is required; the other fields are optional filters per the notes below.
 */
public class ReqDMyPatientBean extends BaseNetRequestBean {

//			BEGINTIME	(optional) 开始时间
//			ID	(optional) 账号ID
//			LASTTIME	(optional) 结束时间
//			MAXAGE	(optional) 最大年龄
//			MINAGE	(optional) 最小年龄
//			NAME	(optional) 检索姓名
//			PATIENT_TYPE	(optional) 病人类型
//			TYPE	(required) 类型

    public String BEGINTIME;

    public String ID;

    public String LASTTIME;

    public String MAXAGE;

    public String MINAGE;

    public String NAME;

    public String PATIENT_TYPE;

    public String TYPE;

}
