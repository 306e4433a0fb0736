/*
 * Holds a RESULT list of SysMsg entries; url, shareurl and path are separate String fields, each
 * null until assigned.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class SysMsgBean extends BaseBean {

	public List<SysMsg> RESULT;

	public static class SysMsg extends BaseBean {
		public String create_time;
		public String subject;
		public String title;
		public String fdate;
		public String id;
		public String content;
		public String url;
		public String shareurl;
		public String path;
	}
}
