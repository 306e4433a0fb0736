package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 药品请求接口
 * 说明： 类名      功能         　备注
 * MedicineType  错误信息 　 datatype =[class net.sxwzy.wet.bean.MedicineType]
 */
public class DrugReq extends BaseNetRequestBean {

    /**
     * 0普通用户、1医生  的标致
     */
    public String ROLE;
    /**
     * USER_ID 是 =-默认
     */
    public String USER_ID;
    /**
     * QUESTION_ID 是 问题ID（格式：男-18岁-xxxx-id）
     */
    public String QUESTION_ID;
}
