/*
 * Holds a RESULT list of image entries whose ID, PICURL and STATUS are Strings; its nested
 * ImageBean is a different type from the top-level ImageBean.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GuideBean  extends BaseBean{
	public List<ImageBean> RESULT;
	public static class ImageBean extends BaseBean{
		public String ID;
		public String PICURL;
		public String STATUS;
		
	}
}
