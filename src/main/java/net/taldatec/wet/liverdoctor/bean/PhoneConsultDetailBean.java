package net.taldatec.wet.liverdoctor.bean;

/**
 * A single detail record, not a list; ID, DOCTOR_ID and PATIENT_ID are ints and read 0 when
 * absent.
 */
public class PhoneConsultDetailBean extends BaseBean {

    /** ID */
    public int ID;
    /** 订单号 */
    public String ORDERNUMBER;
    /** 出诊ID */
    public int DOCTOR_ID;
    /** 出诊姓名 */
    public String DOCTOR_NAME;
    /** 出诊手机 */
    public String DOCTOR_PHONE;
    /** 预约成功时间 */
    public String CREATE_TIME;
    /** 接单状态 待接单/已接单/拒绝接单 */
    public String STATUS;
    /** 预约时间 */
    public String SELECT_TIME;
    /** 费用状态 已支付/待支付 */
    public String STATUS_PAY;
    /** 接单专家图片 */
    public String DOCIMG;
    /** 咨询结果 */
    public String DORESULT;
    /** 预约时间 */
    public String DO_TIME;
    /** 分数 */
    public String SCORE;
    /** 专家职位 */
    public String JOBTITLE;
    /** 专家医院 */
    public String HOSPITAL_NAME;
    /** 病人预约电话 */
    public String PHONE_NUMBER;
    /** 是否进行接单 */
    public String ISDO;
    /** 病人id */
    public int PATIENT_ID;

}
