// Stand-in for the QN scale SDK internals (renamed com.dravanex): BleConst, the GATT layout of the QN scales as this stand-in drives it:
// service FFE0 (FFE1 notify, FFE3 write, FFE4 write for handshake/time), the Holtek variant FFF0 (FFF1 notify,
// FFF2 write), and the standard battery level 2A19 of service 180F. The vendor's full table is not available.
package com.dravanex.scale.constant;

import java.util.UUID;

public class BleConst {

    public static final UUID UUID_IBT_SERVICES = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_IBT_READ = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_IBT_WRITE = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_IBT_BLE_WRITER = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");

    public static final UUID UUID_IBT_SERVICES_1 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_IBT_READ_1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_IBT_WRITE_1 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    public static final UUID UUID_BATERRY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_BATERRY_INFO_READER = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
}
