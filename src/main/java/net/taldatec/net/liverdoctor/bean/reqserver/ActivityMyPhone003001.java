package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 暂停、恢复服务
 *
 */
public class ActivityMyPhone003001 extends BaseNetRequestBean{
	/*接收记录id*/
	public int ID;
	/*操作标志*/
	public String STATUS;

	/*暂停/恢复服务(R 获取,P 暂停,C 取消 )*/
	public String FLAG;
}
