/*
 * Overrides the base map screen's title and search keyword with pharmacy strings.
 */
package net.taldatec.wet.liverdoctor.mass.around;

public	class ActivityAroundChemistShop extends BaiduMapActivity{

	@Override
	public String title() {
		return "周边药房";
	}

	@Override
	public String searchKey() {
		return "药房";
	}

}
