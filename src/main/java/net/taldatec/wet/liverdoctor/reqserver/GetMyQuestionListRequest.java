package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取周围碎碎念
 说明： 类名      功能         　备注--状态码0为没状态  1待回复  2已回复
 */
public class GetMyQuestionListRequest extends BaseBJNetRequestBean {

    /**
     * uid defaults to 0. rep_no 1 returns only replied questions and 0 returns all.
     */
    public String uid;//    //用戶id 默認是0
    public String page;//    是    幾頁默認是0
    public String rep_no;//回复否（1回复0全部）
    public String pagesize;//   //一頁幾條
}
