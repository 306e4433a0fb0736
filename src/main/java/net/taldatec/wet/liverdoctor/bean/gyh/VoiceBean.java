/*
 * Wraps a single Voice entry, holding a path and an id, in the field named list.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class VoiceBean extends BaseBean {
	public Voice list;

	public static class Voice extends BaseBean {
		public String path;
		public String id;
	}
}
