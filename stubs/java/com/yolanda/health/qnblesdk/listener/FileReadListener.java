// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: FileReadListener (result of reading the SDK's configuration file).
package com.yolanda.health.qnblesdk.listener;

public interface FileReadListener {
    void readSuc(String result);
}
