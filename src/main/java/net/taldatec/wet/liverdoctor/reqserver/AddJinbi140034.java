package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 充值金币
 * @ClassName: AddJinbi140034
 * @Package net.taldatec.wet.liverdoctor.reqserver
 *
 */
public class AddJinbi140034 extends BaseNetRequestBean {
    /**
     * 充值金币数目
     */
    public String POINT;
    /**
     * 充值来源:1 答题； 2 浏览文章3 写文章 4 邀请4 其他
     */
    public String SOURCE;
    /**
     * 类型：1 收入 ；2支出
     */
    public String TYPE;
    /**
     * TYPE 1 means income and 2 means spending, so POINT stays a plain count with no sign.
     */
    public String USERID;
    public String TOKEN;
}
