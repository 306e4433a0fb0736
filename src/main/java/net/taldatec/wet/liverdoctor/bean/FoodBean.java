/*
 * One entry shared by food, recipe and sport data. Each string field defaults to "0", so an unset
 * field reads as "0" rather than null.
 */
package net.taldatec.wet.liverdoctor.bean;

import android.graphics.Bitmap;

/**
 * 饮食
 */
public class FoodBean extends BaseBean {

	public String id = "0";
	public String type = "0";
	public String weight = "0";
	public String create_time = "0";
	public String fid = "0";
	public String uid = "0";
	public String times = "0";
	public String name = "0";
	public String energy = "0";
	// 食材
	public String days = "0";
	public String img = "0";
	public String hours = "0";
	public String summary = "0"; // 描述
	// 食谱
	public String path = "0";
	public String lesspath = "0";
	// 运动
	public String calorie = "0";

	/**
	 * Unlike the string fields, it starts null.
	 */
	public Bitmap bitmap;

}
