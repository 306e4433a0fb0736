/*
 * Lists gold rules under KEY as CODE, TYPE and VALUE string triples.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepMGoldRuleBean extends BaseNetRequestBean
{
	public List<MGoldRuleBean> KEY;

	/**
	 * Inner and non-static, and it extends nothing.
	 */
	public class MGoldRuleBean
	{
		public String CODE, TYPE, VALUE;
	}
}
