/*
 * Response holder for the monthly free-call count, kept as a string.
 */
package net.taldatec.wet.liverdoctor.bean;

/**
 * 私人医生本月免费电话次数（40225）
 */
public class FreeCallBean extends BaseBean {
	public String amount;

	public String getAmount() {
		return amount;
	}
}
