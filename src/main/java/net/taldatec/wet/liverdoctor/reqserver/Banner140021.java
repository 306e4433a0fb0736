package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 首页轮播图片
 * 说明： 类名      功能         　备注
 * BannerInfo  轮播图内容 　 datatype =[class net.sxwzy.wet.bean.BannerInfo]
 */
public class Banner140021 extends BaseNetRequestBean {
    /**
     * A "-" marks an anonymous user.
     */
    public String USERID;//用户ID不填表示匿名 用“-”标识
    /**
     * The token returned earlier by the backend.
     */
    public String TOKEN;//用后台返回的token
}
