// Stand-in for the Umeng Share SDK (share platforms, not available here): open() has no platform to share to,
// so it reports the share as cancelled to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * The media is ignored here, where the SDK would attach it to the share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open() {
        if (callback != null) {
            callback.onCancel(displayList.length > 0 ? displayList[0] : null);
        }
    }
}
