// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: DeviceInfoRequester, the online check of the appId against the
// vendor's server. That server can't be had, so every request fails and the SDK goes on with its local file.
package com.yolanda.health.qnblesdk.utils;

public class DeviceInfoRequester {

    public interface RequestCallback {
        void onFailure(Throwable e);

        void onSuccess(String result);
    }

    public static void request(String appId, RequestCallback callback) {
        callback.onFailure(new Throwable("设备信息服务不可用: " + appId));
    }
}
