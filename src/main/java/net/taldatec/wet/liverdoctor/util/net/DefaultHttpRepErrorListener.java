/*
 * Fallback failure handler that ignores all error details and shows one long toast with the global
 * HTTP error string; AsynHttpRequest creates it when a network error occurs and the caller gave no
 * failure listener.
 */
package net.taldatec.wet.liverdoctor.util.net;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.wet.liverdoctor.R;

/**
 * 默认的请求失败的处理
 */
public class DefaultHttpRepErrorListener implements JsonHttpRepFailListener {
    
    private Context mContext;
    
    public DefaultHttpRepErrorListener(Context context) {
        this.mContext = context;
    }
    
    @Override
    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,Map<String,String> httpHeaders) {
        Toast.makeText(mContext, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
    }

}
