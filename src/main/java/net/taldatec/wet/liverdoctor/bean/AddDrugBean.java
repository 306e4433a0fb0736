/*
 * Drug entry defaults: count "1", company "粒", empty name and image, no bitmap.
 */
package net.taldatec.wet.liverdoctor.bean;

import android.graphics.Bitmap;

public class AddDrugBean extends BaseBean {

	public String name = "";
	public String num = "1";
	public String company = "粒";
	public String img = "";
	public Bitmap bitmap = null;

}
