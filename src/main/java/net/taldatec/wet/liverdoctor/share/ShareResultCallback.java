/*
 * Reacts to the end of a share with a short toast that says it was cancelled, succeeded or failed.
 * In each of the three cases it first removes the platform's stored account when the platform
 * reports itself valid. The three callbacks follow the same order: make sure a Looper exists, drop
 * the account, then show the toast.
 */
package net.taldatec.wet.liverdoctor.share;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareResultCallback implements PlatformActionListener {
	private Context mContext;

	public ShareResultCallback(Context context) {
		this.mContext = context;
	}

	public void onCancel(Platform plat, int action) {
		// Toast.makeText needs a Looper on the calling thread, so one is prepared when the
		// callback arrives on a thread without one. The null check matters because Looper.prepare
		// throws if the thread already has a looper.
		if (Looper.myLooper() == null)
			Looper.prepare();

		if (plat.isValid())
			plat.removeAccount();

		// The application context is used so the toast does not depend on the context that started
		// the share.
		Toast.makeText(this.mContext.getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
	}

	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		if (Looper.myLooper() == null)
			Looper.prepare();

		if (plat.isValid())
			plat.removeAccount();

		Toast.makeText(this.mContext.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
	}

	public void onError(Platform plat, int action, Throwable t) {
		if (Looper.myLooper() == null)
			Looper.prepare();

		if (plat.isValid())
			plat.removeAccount();

		Toast.makeText(this.mContext.getApplicationContext(), "分享出错", Toast.LENGTH_SHORT).show();
	}
}
