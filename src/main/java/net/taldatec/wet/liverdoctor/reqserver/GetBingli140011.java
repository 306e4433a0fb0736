package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 根据病历ID获取病历信息
 字段名称	字段类型	字段描述	说明
 V_PHONE_NUMBER	String	手机号	不带86
 V_PATIENT_ID	String	就诊卡号	不能为空
 V_PATIENT_NAME	String	用户姓名	不能为空
 V_SEX	String	患者姓别	男、女
 V_BIRTH	String	患者出生日期	标准的日期格式
 V_MARRIED	String	婚否	已婚、未婚
 V_JZHOSPITAL	String	就诊医院	不能为空
 V_SZDATE	String	首诊日期	标准的日期格式
 V_DISEASE_TYPE	String	诊断类型：1,2,3 1,个人信息2:自觉症状3:体查结果	不能为空
 V_DEPT	String	科室	不能为空
 V_ZS	String	主诉	建议填写字数最少
 V_ZL	String	诊疗信息	建议填写字数最少
 V_ZKJC	String	检查项目	建议填写字数最少
 V_FAMHIS	String	家族史	可以为空
 V_ALLERGY	String	过敏史	可以为空
 V_JWHIS	String	既往史	可以为空
 V_GRHIS	String	个人生活史	可以为空
 V_FZJC	String	辅助检查	可以为空
 V_REMARK	String	病情描述	可以为空
 V_HISTORY	String	病历图片链接	多个图片请用？拼接
 V_BQFJ	String	病情附加资料链接	多个图片请用？拼接
 V_ZKJC	String	主诉图片链接	多个图片请用“？”拼接
 */
public class GetBingli140011 extends BaseNetRequestBean {

    /**
     * The token and ID fetch a single case record with the V_ fields listed above.
     */
    public String ID; //ID：病历ID «字段类型 士大夫（String）»
    public String TOKEN;//用后台返回的token

}
