/*
 * Implements the per-platform content hook of the share dialog with an empty onShare, so each
 * platform's share parameters are left exactly as they arrive.
 */
package net.taldatec.wet.liverdoctor.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class SharePlatformCallback implements ShareContentCustomizeCallback {

	private Context mContext;

	public SharePlatformCallback(Context context) {
		this.mContext = context;
	}

	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	}
}
