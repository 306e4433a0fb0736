/*
 * Holds a data list of plain strings rather than nested beans.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetAreaListBean extends BaseBean {
	public List<String> data;
}
