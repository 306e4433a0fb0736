package cn.com.drasalor.scalelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import cn.com.drasalor.bodysdk.VScaleGattAttributes;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.AddPeople1004;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;

/** 体脂秤（VScale）：扫描、连接、收到测量数据，经秤 SDK 算出结果后由秤首页上传。 */
@RunWith(RobolectricTestRunner.class)
public class ScaleMeasureTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void measurementFromTheScaleIsUploaded() {
        logInWithMember();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Stand.open(ZFGChengHomeAc.class, new Intent(app, ZFGChengHomeAc.class));
        Stand.pump(1000);

        // the scale: a result characteristic (notify) and a user characteristic (write)
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(VScaleGattAttributes.BLE_SCALE_SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic result = new BluetoothGattCharacteristic(
                UUID.fromString(VScaleGattAttributes.BLE_SCALE_TEST_RESULT_CHARACTERISTIC_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        result.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(result);
        service.addCharacteristic(new BluetoothGattCharacteristic(
                UUID.fromString(VScaleGattAttributes.BLE_SCALE_SET_USER_CHARACTERISTIC_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));

        BluetoothDevice scale = adapter.getRemoteDevice("C8:B2:1E:00:00:01");
        shadowOf(scale).setName("VScale");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
        Stand.pump(200);
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(result);
        shadowOf(gatt).notifyConnection(scale.getAddress());
        Stand.pump(200);

        // weighing (no impedance yet): 65.0 kg, the screen writes the member to the scale (male, 30, 170 cm)
        notifyFrame(gatt, result, 0xAA, 0x01, 0x00, 0x00, 0x02, 0x8A);
        Stand.pump(200);
        assertArrayEquals(new byte[]{0x10, 1, 0, 30, (byte) 170}, shadowOf(gatt).getLatestWrittenBytes());
        // locked: 500 Ω, 65.0 kg
        notifyFrame(gatt, result, 0xAA, 0x01, 0x01, 0xF4, 0x02, 0x8A);
        assertTrue(Stand.pumpUntil(() -> "数据上传成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(shadowOf(gatt).isClosed());
    }

    private static void notifyFrame(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int... frame) {
        byte[] value = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            value[i] = (byte) frame[i];
        }
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    /** 登录并添加一位成员（男，30 岁，170 cm），经应用自己的请求 */
    private void logInWithMember() {
        TestLogin.login("13800138031");
        SharedPreferences sp = app.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
        AddPeople1004 people = new AddPeople1004();
        people.OPERATE_TYPE = "1004";
        people.UID = sp.getString("id", "");
        people.TOKEN = sp.getString("token", "");
        people.NAME = "张三";
        people.SEX = "1";
        people.AGE = "30";
        people.HEIGHT = "170";
        people.IMG = "";
        final boolean[] added = new boolean[1];
        AsynHttpRequest.httpPostZFG(false, app, people, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String msg) {
                added[0] = true;
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, null);
        assertTrue(Stand.pumpUntil(() -> added[0], 3000));
    }
}
