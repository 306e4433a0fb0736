/*
 * Holds past consultation orders and an int total. Each entry records the doctor, order number,
 * booking and selected times, acceptance and payment states, outcome and score.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class PhoneHistoryListBean extends BaseBean {

    public ArrayList<PhoneHistoryBean> RESULT;
    public int TOTALSIZE;

    /**
     * Same shape as the appointment history entry, with DORESULT, DO_TIME and ISDO in place of
     * reservation number and time type.
     */
    public static class PhoneHistoryBean {

        /** ID */
        public int ID;
        /** 订单号 */
        public String ORDERNUMBER;
        /** 出诊ID */
        public int DOCTOR_ID;
        /** 出诊姓名 */
        public String DOCTOR_NAME;
        /** 预约成功时间 */
        public String CREATE_TIME;
        /** 接单状态 待接单/已接单/拒绝接单 */
        public String STATUS;
        /** 预约时间 */
        public String SELECT_TIME;
        /** 费用状态 已支付/待支付 */
        public String STATUS_PAY;
        /** 咨询结果 */
        public String DORESULT;
        /** 预约时间 */
        public String DO_TIME;
        /** 分数 */
        public String SCORE;
        /** 是否进行接单 */
        public String ISDO;


    }

}
