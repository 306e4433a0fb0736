// Stand-in for the Yolanda "kitnew" BLE scale SDK's EncryptUtils (device vendor code, not available here):
// the vendor key is not known, so data is passed through unchanged as plain text.
package com.kitnew.ble.utils;

public class EncryptUtils {

    public static String decrypt(String data) {
        return data;
    }
}
