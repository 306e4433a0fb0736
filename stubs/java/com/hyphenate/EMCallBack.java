// Stand-in for the Hyphenate (Easemob) chat SDK (chat server, not available here): operation callback.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
