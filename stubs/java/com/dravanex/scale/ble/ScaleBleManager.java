// Stand-in for the QN scale SDK internals (renamed com.dravanex): ScaleBleManager, the scale's GATT link. It
// finds the scale service (BleConst: FFE0, or FFF0 on Holtek chips), listens to its data characteristic and
// writes the protocol frames; the battery level is read when the scale has the standard battery service.
package com.dravanex.scale.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.constant.BleConst;

import java.util.Collections;
import java.util.List;

public class ScaleBleManager extends BleManager {

    public interface ScaleBleManagerCallback extends BleManager.BleManagerCallbacks {
        void setHoltek();

        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    private BluetoothGattCharacteristic scaleWriter;
    private BluetoothGattCharacteristic bleWriter;
    private BluetoothGattCharacteristic batteryReader;

    public ScaleBleManager(Context context) {
        super(context);
    }

    @Override
    protected List<BluetoothGattCharacteristic> initGatt(BluetoothGatt gatt) {
        boolean holtek = false;
        BluetoothGattService service = gatt.getService(BleConst.UUID_IBT_SERVICES);
        if (service == null) {
            service = gatt.getService(BleConst.UUID_IBT_SERVICES_1);
            holtek = true;
        }
        if (service == null) {
            return null;
        }
        BluetoothGattCharacteristic reader = service.getCharacteristic(holtek ? BleConst.UUID_IBT_READ_1 : BleConst.UUID_IBT_READ);
        scaleWriter = service.getCharacteristic(holtek ? BleConst.UUID_IBT_WRITE_1 : BleConst.UUID_IBT_WRITE);
        bleWriter = holtek ? null : service.getCharacteristic(BleConst.UUID_IBT_BLE_WRITER);
        if (bleWriter == null) {
            bleWriter = scaleWriter;
        }
        if (reader == null || scaleWriter == null) {
            return null;
        }
        BluetoothGattService battery = gatt.getService(BleConst.UUID_BATERRY_SERVICE);
        batteryReader = battery == null ? null : battery.getCharacteristic(BleConst.UUID_BATERRY_INFO_READER);
        if (holtek) {
            ((ScaleBleManagerCallback) callbacks).setHoltek();
        }
        return Collections.singletonList(reader);
    }

    @Override
    protected void onCharacteristicData(BluetoothGattCharacteristic characteristic) {
        ((ScaleBleManagerCallback) callbacks).onReceiveData(characteristic);
    }

    public boolean writeBleData(byte[] data) {
        return writeCharacteristic(bleWriter, data);
    }

    public boolean writeScaleData(byte[] data) {
        return writeCharacteristic(scaleWriter, data);
    }

    public boolean writeModelData(byte[] data) {
        return writeCharacteristic(scaleWriter, data);
    }

    public boolean readBattery() {
        return readCharacteristic(batteryReader);
    }
}
