package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

//收藏列表
//0全部  1系统回复 2我的回复 3百度 4回复优先

public class ReqDRecoveryBean extends BaseNetRequestBean {

    /**
     * DOCTOR_ID : 3
     * TYPE : 0
     */
    public String DOCTOR_ID;
    /**
     * TYPE values: 0 all, 1 system reply, 2 my reply, 3 Baidu, 4 reply first.
     */
    public String TYPE;

}
