package net.taldatec.wet.liverdoctor.bean;

/**
 * 分享赠送
 * 用户等级detail页面
 * 
 */
public class ShareForGiftBean extends BaseBean {
    /** 二维码URL */
    public String CODELINK;
    /** 推荐码 */
    public String CODE;
    /** 分享链接 */
    public String SHARE_URL;
    /** 分享内容 */
    public String SHARE_CONTENT;
    /** 分享内容 */
    public String CONTENT;
}
