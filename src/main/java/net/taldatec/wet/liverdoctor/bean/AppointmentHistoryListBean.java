/*
 * Holds a list of appointment history entries and their total count. Each entry pairs an order and
 * a doctor with booking and selected times, acceptance state, payment state and a score.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class AppointmentHistoryListBean extends BaseBean {

    public ArrayList<AppointmentHistoryBean> RESULT;
    /**
     * An int here, so an unset count reads as 0 rather than null.
     */
    public int TOTALSIZE;

    /**
     * ID and DOCTOR_ID are ints, while states and times stay as text and are compared with equals.
     */
    public static class AppointmentHistoryBean {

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
        /** 预约号 */
        public String RESERVATION_NUMBER;
        /** 时间段类型 */
        public String TIME_TYPE;
        /** 分数 */
        public String SCORE;
        
    }

}
