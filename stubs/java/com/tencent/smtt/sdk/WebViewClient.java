// Stand-in for the Tencent X5 webview SDK (its core is downloaded from Tencent's servers, not available
// here): page callbacks, fed by the system WebView that com.tencent.smtt.sdk.WebView wraps.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
