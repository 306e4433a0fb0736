// Stand-in for the stats SDK's MobileAgentJSInterface (not in the tree): the object a web page calls to pass
// its stats messages (the same JSON as the prompt channel of JsBridgeChromeClient).
package com.caldenex.sdk.stats;

import android.webkit.JavascriptInterface;

final class MobileAgentJSInterface {

    @JavascriptInterface
    public void onEvent(String json) {
        if (MobileAgent.isNewType) {
            MobileAgent.webviewEvent2(json, System.currentTimeMillis());
        } else {
            MobileAgent.webviewEvent(json);
        }
    }
}
