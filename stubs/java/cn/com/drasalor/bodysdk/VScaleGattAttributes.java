// Stand-in for the body-scale vendor SDK's VScaleGattAttributes (GATT UUIDs of the "VScale" (M1) and
// "BodyMini1" (N1) scales). The vendor's values are not available here: these follow the common
// body-scale layout (one service, a notify characteristic for results, a write characteristic for the user).
package cn.com.drasalor.bodysdk;

public class VScaleGattAttributes {

    public static final String BLE_SCALE_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SCALE_TEST_RESULT_CHARACTERISTIC_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SCALE_SET_USER_CHARACTERISTIC_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";

    public static final String BLE_MINI_SCALE_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String BLE_MINI_SCALE_TEST_RESULT_CHARACTERISTIC_UUID = "0000ffe4-0000-1000-8000-00805f9b34fb";
    public static final String BLE_MINI_SCALE_SET_USER_CHARACTERISTIC_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
}
