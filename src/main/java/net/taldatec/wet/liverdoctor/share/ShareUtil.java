/*
 * Builds a PropertyBean for sharing a link and hands it to ShareSdkUtil. Both overloads fill the
 * bean the same way. The one url becomes the title link, the site link and the click target. The
 * app name serves as the site name and the notification title, and the drawable iocn is the
 * notification icon. The second overload also attaches a ShareResultCallback. The first leaves
 * callbackResult null, so no result listener is set.
 */
package net.taldatec.wet.liverdoctor.share;

import android.content.Context;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import net.taldatec.wet.liverdoctor.R;

public class ShareUtil {
	public static void share(Context context, String title, String content,String url, String pictureUrl, ShareContentCustomizeCallback callback) {
		PropertyBean propertyBean = new PropertyBean();

		propertyBean.Content = content;
		// The same url fills titleUrl, siteUrl and ClickUrl, so every link the share carries
		// points at one page.
		propertyBean.titleUrl = url;
		propertyBean.Title = title;
		propertyBean.siteUrl = url;
		propertyBean.ClickUrl = url;
		propertyBean.site = context.getString( R.string.app_name );
		propertyBean.PictureUrl = pictureUrl;
		// Setting both the icon and the title meets ShareSdkUtil's condition for showing a
		// notification.
		propertyBean.notifyIconResId = R.drawable.iocn;
		propertyBean.notifyTitle = context.getString(R.string.app_name);
		propertyBean.callback = callback;

		ShareSdkUtil.share(context, propertyBean);
	}

	public static void share(Context context, String title, String content, String url, String pictureUrl, ShareContentCustomizeCallback callback, ShareResultCallback callbackResult) {
		PropertyBean propertyBean = new PropertyBean();

		propertyBean.Content = content;
		propertyBean.titleUrl = url;
		propertyBean.Title = title;
		propertyBean.siteUrl = url;
		propertyBean.ClickUrl = url;
		propertyBean.site = context.getString( R.string.app_name );
		propertyBean.PictureUrl = pictureUrl;
		propertyBean.notifyIconResId = R.drawable.iocn;
		propertyBean.notifyTitle = context.getString(R.string.app_name);
		// This is the only difference from the overload above: it lets the result toasts appear.
		propertyBean.callbackResult = callbackResult;
		propertyBean.callback = callback;

		ShareSdkUtil.share(context, propertyBean);
	}
}
