// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: ConnectionEventReceiver, turns the connection service's broadcasts
// (state 0 disconnected, 1 connected, 2 connecting, 3 disconnecting, 5.. measuring states) into listener calls.
package com.yolanda.health.qnblesdk.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

public class ConnectionEventReceiver extends BroadcastReceiver {

    private final QNBleConnectionChangeListener listener;
    private QNBleDevice device;
    private int state;

    public ConnectionEventReceiver(QNBleConnectionChangeListener listener, QNBleDevice device) {
        this.listener = listener;
        this.device = device;
    }

    public int getState() {
        return state;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            if (adapterState == BluetoothAdapter.STATE_OFF && state != 0) {
                state = 0;
                listener.onDisconnected(device);
            }
            return;
        }
        String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
        if (device != null && address != null && !address.equals(device.getMac())) {
            return;
        }
        if ("com.dravanex.ble.BROADCAST_CONNECTION_STATE".equals(action)) {
            int newState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
            switch (newState) {
                case 0:
                    state = 0;
                    listener.onDisconnected(device);
                    break;
                case 1:
                    state = 1;
                    listener.onConnected(device);
                    break;
                case 2:
                    state = 2;
                    listener.onConnecting(device);
                    break;
                case 3:
                    state = 3;
                    listener.onDisconnecting(device);
                    break;
                default:
                    state = 1;
                    listener.onScaleStateChange(device, newState);
                    break;
            }
        } else if ("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED".equals(action)) {
            listener.onServiceSearchComplete(device);
        } else if ("com.dravanex.ble.BROADCAST_ERROR".equals(action)) {
            listener.onConnectError(device, intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));
        }
    }
}
