// Stand-in for the iFlytek MSC speech SDK (speech service, not available here): engine init callback.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
