package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 删除病历
 */
public class DeleteBingli140013 extends BaseNetRequestBean {
    //USER_ID 是 用户ID
    public String USER_ID;
    // ID：病历ID 格式 id1-id2-id3
    public String ID;
    public String TOKEN;
}
