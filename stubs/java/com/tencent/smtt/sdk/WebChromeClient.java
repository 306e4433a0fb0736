// Stand-in for the Tencent X5 webview SDK (its core is downloaded from Tencent's servers, not available
// here): chrome callbacks, fed by the system WebView that com.tencent.smtt.sdk.WebView wraps.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    /** A page asks for a file; the override answers through uploadFile exactly once. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
    }
}
