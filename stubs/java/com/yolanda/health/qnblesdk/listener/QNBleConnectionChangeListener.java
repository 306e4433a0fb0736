// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: QNBleConnectionChangeListener.
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

public interface QNBleConnectionChangeListener {
    void onConnecting(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onServiceSearchComplete(QNBleDevice device);

    void onDisconnecting(QNBleDevice device);

    void onDisconnected(QNBleDevice device);

    void onConnectError(QNBleDevice device, int errorCode);

    /** 秤的测量状态，取 ScaleBleService.STATE_* */
    void onScaleStateChange(QNBleDevice device, int scaleState);
}
