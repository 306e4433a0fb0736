/*
 * Overrides the base map screen's title and search keyword with hospital strings.
 */
package net.taldatec.wet.liverdoctor.mass.around;

public class ActivityAroundHospital extends BaiduMapActivity{

	@Override
	public String title() {
		return "周边医院";
	}

	@Override
	public String searchKey() {
		return "医院";
	}

}
