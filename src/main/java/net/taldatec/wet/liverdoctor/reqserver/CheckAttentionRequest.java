package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 检测关系
 请求方式：GET
 */
public class CheckAttentionRequest extends BaseBJNetRequestBean{
    /**
     * attuids takes user IDs in list form; usource is required: 0 Android, 1 iOS, 2 wap.
     */
    public    String   attuids;//[用户ID]
    public String  uid;//userid
    public String  usource;//来源 主要有 android 0  ios 1  wap 2 （必传参数）
}
