package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 金币规则
 *
 */
public class ActivityGoldRule031001 extends BaseNetRequestBean{
	/*0 日常、1新增、2注册失败、3充值成功、4充值失败、5充值限额、6提现成功、7提现禁用*/
	public int ID;


}
