/*
 * Plain holder for one row read from the local area table.
 */
package net.taldatec.wet.liverdoctor.bean;

/**
 * 地区：编码、名称、全称（含上级）
 */
public class AreaBean extends BaseBean {
	public String code;
	public String name;
	public String fullname;
}
