/*
 * Holds two scan settings for the body-fat scale, written through setters.
 */
package net.taldatec.wet.liverdoctor.bean;

/**
 * 体脂秤扫描配置
 */
public class Config extends BaseBean {
	/**
	 * 是否重复回调同一设备
	 */
	private boolean allowDuplicates;
	/**
	 * 显示单位 0:kg
	 */
	private int unit;

	public void setAllowDuplicates(boolean allowDuplicates) {
		this.allowDuplicates = allowDuplicates;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}
}
