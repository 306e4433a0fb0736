package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 	关注或取消关注用户
 请求方式：POST
 */
public class AttentionRequest  extends BaseBJNetRequestBean{

   /**
    * attuid takes a list of user IDs.
    */
   public  String  uid;//userid
   public   String  attuid;////用户ID []格式
   public    String   user_type;////用户类型 0普通用户 1认证用户
   /**
    * usource is required: 0 Android, 1 iOS, 2 wap; att_type 0 unfollows, 1 follows.
    */
   public   String  usource;//来源 主要有 android 0  ios 1  wap 2 （必传参数）
   public   String  att_type;//  //关注或取消欧冠昔  0取消关注 1关注
}
