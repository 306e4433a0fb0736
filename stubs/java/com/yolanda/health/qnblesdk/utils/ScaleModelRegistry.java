// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: the registry of the loaded configuration file.
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.model.FileData;

public class ScaleModelRegistry {

    /** 本地缓存文件可用的最低版本 */
    public static int minVersion = 1;
    public static String sdkAppId = "";
    static FileData fileData;

    public static void setFileData(FileData data) {
        fileData = data;
        sdkAppId = data.getAppId();
    }

    public static FileData getFileData() {
        return fileData;
    }
}
