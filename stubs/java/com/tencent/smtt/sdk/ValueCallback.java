// Stand-in for the Tencent X5 webview SDK (its core is downloaded from Tencent's servers, not available
// here): a value callback that is also the system WebView's.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
