/*
 * Holds a single String field, PATH, and nothing else.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class VoiceBean extends BaseBean {
	
	/**
	 * "error": 0, "PATH":
	 * "/upload/20160610/575a647f3370e.jpg"
	 */
	public String PATH;
	
}
