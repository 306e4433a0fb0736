/*
 * Fallback failure listener that ignores every argument it receives and shows one short, fixed
 * toast using the context given at construction.
 */
package net.taldatec.wet.liverdoctor.net;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

public class DefaultHttpRepErrorListener implements
		JsonHttpRepFailListener {
    private Context mContext;

	public DefaultHttpRepErrorListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onError(boolean isTrue,int id,byte[] response, Map<String, String> headers) {
		Toast.makeText(mContext, "网络不稳定，操作失败", Toast.LENGTH_SHORT).show();
	}

}
