/*
 * A plain data holder of four string fields over BaseBean, with no behavior of its own.
 */
package net.taldatec.wet.liverdoctor.activity.plan.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class CmdItemBean extends BaseBean{
	public String app_realname;
	public String addtime;
	public String username;
	public String app_id;
}
