/*
 * Holds one photo: an integer ID with the smaller-image and original-image paths.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class PhotoBean extends BaseBean {

	/**
	 * 照片ID
	 */
	public int ID;

	/**
	 * 较小图片地址
	 */
	public String LESSPATH;

	/**
	 * 图片原地址
	 */
	public String PATH;

}
