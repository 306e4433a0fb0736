/*
 * Carries the settings for one share call, which ShareSdkUtil copies into an OnekeyShare. That
 * copy skips null fields, so null means the setting is left unset.
 */
package net.taldatec.wet.liverdoctor.share;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class PropertyBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * -1 means no notification. An icon id is applied only together with a non-null notifyTitle.
	 */
	public int notifyIconResId = -1;
	public String notifyTitle = null;

	/**
	 * Starts as an empty string rather than null, so ShareSdkUtil passes an address unless a
	 * caller sets it to null.
	 */
	public String address = "";
	public String Title = null;
	public String titleUrl = null;
	public String Content = null;
	public String imagePath = null;
	public String PictureUrl = null;
	public String ClickUrl = null;
	public String filePath = null;
	public String comment = null;
	public String site = null;
	public String siteUrl = null;
	public String venueName = null;
	public String venueDescription = null;

	public float latitude = 0.0f;
	public float longitude = 0.0f;
	
	/**
	 * Applied without any null check, so the default of true is always sent unless changed.
	 */
	public boolean slient = true;
	
	public String platform = null;
	
	public ShareContentCustomizeCallback callback = null;
	
	public PlatformActionListener callbackResult = null;
}
