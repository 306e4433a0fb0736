/*
 * Builds scale command frames in this layout: header, total length, device type, payload bytes,
 * and one checksum byte.
 */
package com.dravanex.scale.protocol;

public class ScaleCommands {

    public static byte[] buildCommand(int deviceType, int cmd) {
        return buildFrame(0x1F, deviceType, cmd);
    }

    /**
     * The checksum is the byte sum of all earlier bytes and wraps above 0xFF. Example:
     * buildFrame(0x1F, 0x20, 0x10) gives 1F 05 20 10 54, since 0x1F+0x05+0x20+0x10 = 0x54.
     */
    public static byte[] buildFrame(int header, int deviceType, int... bytes) {
        int length = 4 + bytes.length;
        byte[] command = new byte[4 + bytes.length];
        command[0] = (byte) header;
        command[1] = (byte) length;
        command[2] = (byte) deviceType;
        for (int i = 0; i < bytes.length; i++) {
            command[3 + i] = (byte) bytes[i];
        }
        int checksumIndex = command.length - 1;
        for (int i = 0; i < checksumIndex; i++) {
            command[checksumIndex] += command[i];
        }
        return command;
    }

    public static byte[] buildTimeCommand(int deviceType, long lastSyncTime) {
        int header = 0x20;
        return buildFrame(header, deviceType, encodeTime(lastSyncTime));
    }

    public static int[] encodeTime(long lastSyncTime) {
        // Bytes go low first, so 0x01020304 encodes as 04 03 02 01.
        long seconds = (lastSyncTime / 1000L) - 946656000L;
        int byteCount = 4;
        int[] data = new int[byteCount];
        for (int i = 0; i < byteCount; i++) {
            data[i] = (int) (seconds >> i * 8);
        }
        return data;
    }

}
