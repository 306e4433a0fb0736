// Stand-in for FastBle's BleGattCallback (com.clj.fastble.callback), which the body-scale SDK renamed.
package cn.com.drasalor.scalelib.callback;

import android.bluetooth.BluetoothGatt;

import cn.com.drasalor.scalelib.data.BleDevice;
import cn.com.drasalor.scalelib.exception.BleException;

public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
