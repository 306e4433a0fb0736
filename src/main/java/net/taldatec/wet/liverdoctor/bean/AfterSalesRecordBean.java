/*
 * Describes one after-sales record: status, address, two express codes, remark, type, content,
 * scode, a list of image entries and a nested Record in tkmap.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class AfterSalesRecordBean extends BaseBean {
	public String id;
	public String status;
	public String address;
	public String thexpcode;
	public String fhexpcode;
	public Record tkmap;
	public String remark;
	public String stype;
	public String content;
	public String scode;
	public List<ImageBean> imglist;
	public String total;

	/**
	 * imglist uses this nested ImageBean, which has a path and an id.
	 */
	public static class ImageBean extends BaseBean {
		public String path;
		public String id;
	}

	/**
	 * Holds four strings, each prefixed tk.
	 */
	public static class Record extends BaseBean {
		public String tktime;
		public String tkwz;
		public String tkce;
		public String tkmoney;
	}
}
