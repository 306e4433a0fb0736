/*
 * Copies a PropertyBean into a new OnekeyShare and opens the share UI. Each optional field is
 * passed only when it is non-null, so unset fields never override anything in OnekeyShare. The
 * notification needs both an icon id other than -1 and a title, while the silent flag is always
 * set. The callbacks are attached after the content, and show is called last so that everything is
 * configured before the UI opens.
 */
package net.taldatec.wet.liverdoctor.share;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareSdkUtil {

	public static void share(Context context, PropertyBean params ){
		OnekeyShare shareObj = new OnekeyShare();
		// Both parts are required. For example, an icon id set with a null title sends neither of
		// them.
		if( (params.notifyIconResId != -1) && (params.notifyTitle != null) )
			shareObj.setNotification(params.notifyIconResId, params.notifyTitle);
		
		// PropertyBean defaults address to "" rather than null, so this setter normally runs.
		if( params.address != null )
			shareObj.setAddress(params.address);
		
		if( params.Title != null )
			shareObj.setTitle(params.Title);
		
		if( params.titleUrl != null )
			shareObj.setTitleUrl(params.titleUrl);
		
		if( params.Content != null )
			shareObj.setText(params.Content);
		
		if( params.imagePath != null )
			shareObj.setImagePath(params.imagePath);
		
		if( params.PictureUrl != null )
			shareObj.setImageUrl(params.PictureUrl);
		
		if( params.ClickUrl != null )
			shareObj.setUrl(params.ClickUrl);
		
		if( params.filePath != null )
			shareObj.setFilePath(params.filePath);
		
		if( params.comment != null)
			shareObj.setComment(params.comment);
		
		if( params.site != null )
			shareObj.setSite(params.site);
		
		if( params.siteUrl != null )
			shareObj.setSiteUrl(params.siteUrl);
		
		if( params.venueName != null )
			shareObj.setVenueName(params.venueName);
		
		if( params.venueDescription != null )
			shareObj.setVenueDescription(params.venueDescription);

		shareObj.setSilent(params.slient);
		
		if( params.platform != null )
			shareObj.setPlatform(params.platform);
		
		if( params.callbackResult != null )
			shareObj.setCallback(params.callbackResult);
		
		if( params.callback != null )
			shareObj.setShareContentCustomizeCallback(params.callback);
		
		// The fields are read into shareObj before show, so reassigning a field of params
		// afterwards does not change this share.
		shareObj.show(context);
	}

}
