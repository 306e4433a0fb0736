package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**添加病历
 *  "REQCODE": "XXXXXXXXXX", //服务码
 "TOKEN": "XXXXXXXXXX", //用户登陆后系统为用户打入的令牌
 "ID": "YY123456",  //用户ID不填则插入新数据，填写时，更新老数据
 "V_PHONE_NUMBER": "",  //用户手机号码
 "V_PATIENT_ID": "",  //就诊卡号
 "V_PATIENT_NAME": "",  //姓名
 "V_SEX": "女",  //姓别
 "V_BIRTH": "1989-12-30",  //出生日期
 "V_MARRIED": "已婚",  //婚否
 "V_JZHOSPITAL": "",  //就诊医院
 "V_SZDATE": "2016-07-14", //首诊日期
 "V_DISEASE_TYPE": "1",  //信息类型，1，2，3 (1,:个人信息2::自觉症状3:体查结果)
 "V_DEPT": "",  //科室
 "V_ZS": "",  //主诉
 "V_ZL": "",  //治疗
 "V_ZKJC": "",  //治疗
 "V_FAMHIS": "1",  //手机标识,1图片2语音3视频
 "V_ALLERGY": "1",  //手机标识,1图片2语音3视频
 "V_JWHIS": "1",  //手机标识,1图片2语音3视频
 "V_GRHIS": "1",  //手机标识,1图片2语音3视频
 "V_FZJC": "1",  //手机标识,1图片2语音3视频
 "V_REMARK": "1",  //手机标识,1图片2语音3视频
 "V_HISTORY": "1",  //手机标识,1图片2语音3视频
 "V_BQFJ": "1",  //手机标识,1图片2语音3视频
 "V_ZKJC": "1",  //手机标识,1图片2语音3视频
 "REQTIME": "2016-07-20 16:10:45" //请求时间格式:yy-mm-dd HH:MM:SS

 */
public class AddBingli140012 extends BaseNetRequestBean {


    /**
     * Left empty, the service inserts a new record; filled in, it updates the existing one with
     * this ID.
     */
    public String ID;
    public String TOKEN;
    /**
     * Phone number without the 86 prefix.
     */
    public String V_PHONE_NUMBER;
    public String V_PATIENT_ID;
    public String V_PATIENT_NAME;
    /**
     * Expected values are 男 or 女; the birth and first-visit dates use yyyy-MM-dd, as in
     * 1989-12-30.
     */
    public String V_SEX;
    public String V_BIRTH;
    public String V_MARRIED;
    public String V_JZHOSPITAL;
    public String V_SZDATE;
    /**
     * Record type: 1 personal information, 2 subjective symptoms, 3 physical examination results.
     */
    public String V_DISEASE_TYPE;
    public String V_DEPT;
    public String V_ZS;
    public String V_ZL;
    public String V_ZKJC;
    public String V_FAMHIS;
    public String V_ALLERGY;
    public String V_JWHIS;
    public String V_GRHIS;
    public String V_FZJC;
    public String V_REMARK;
    /**
     * The history, attachment and complaint image fields take several links joined with ?, for
     * example a?b.
     */
    public String V_HISTORY;
    public String V_BQFJ;
}
