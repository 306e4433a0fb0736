// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: FileWriteListener (result of storing the SDK's configuration file).
package com.yolanda.health.qnblesdk.listener;

public interface FileWriteListener {
    void writeSuc(boolean result);
}
