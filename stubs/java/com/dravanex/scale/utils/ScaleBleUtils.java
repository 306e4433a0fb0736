// Stand-in for the QN scale SDK internals (renamed com.dravanex): ScaleBleUtils, reads a QN scale's advertisement. This stand-in takes the
// manufacturer-specific data (AD type 0xFF): bytes 0-1 the internal model id (little endian, shown as 4 hex
// digits, like the 0x41 model frame), bit 0 of byte 2 the screen-on flag. Other devices have no model id.
package com.dravanex.scale.utils;

public class ScaleBleUtils {

    private static byte[] manufacturerData(byte[] scanRecord) {
        for (int i = 0; scanRecord != null && i + 1 < scanRecord.length; ) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[i + 1] & 0xFF) == 0xFF && length >= 4) {
                byte[] data = new byte[length - 1];
                System.arraycopy(scanRecord, i + 2, data, 0, data.length);
                return data;
            }
            i += length + 1;
        }
        return null;
    }

    /** 不是轻牛秤时返回 null */
    public static String decodeInternalModel(byte[] scanRecord) {
        byte[] data = manufacturerData(scanRecord);
        return data == null ? null : String.format("%02X%02X", data[1], data[0]);
    }

    public static boolean decodeState(byte[] scanRecord) {
        byte[] data = manufacturerData(scanRecord);
        return data != null && (data[2] & 0x01) == 0x01;
    }
}
