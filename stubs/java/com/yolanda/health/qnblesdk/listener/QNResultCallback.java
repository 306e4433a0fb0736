// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: QNResultCallback.
package com.yolanda.health.qnblesdk.listener;

public interface QNResultCallback {
    void onResult(int code, String msg);
}
