// Stand-in for the QN scale SDK internals (renamed com.dravanex): BleProfileService, the connection service in
// the manner of Nordic's nRF BleProfileService. Started with the device address, it connects through the
// subclass's BleManager and reports the link as local broadcasts (state 0 disconnected, 1 connected,
// 2 connecting, 3 disconnecting), stopping itself once the device is gone.
package com.dravanex.qnble.blemanage.profile;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

public abstract class BleProfileService extends Service implements BleManager.BleManagerCallbacks {

    public static final String BROADCAST_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    public static final String BROADCAST_SERVICES_DISCOVERED = "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED";
    public static final String BROADCAST_DEVICE_READY = "com.dravanex.ble.DEVICE_READY";
    public static final String BROADCAST_ERROR = "com.dravanex.ble.BROADCAST_ERROR";
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_ERROR_MESSAGE = "com.dravanex.ble.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "com.dravanex.ble.EXTRA_ERROR_CODE";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTING = 3;

    protected boolean mConnected;
    protected String mDeviceAddress;
    private BleManager mBleManager;

    protected abstract BleManager initializeManager();

    @Override
    public void onCreate() {
        super.onCreate();
        mBleManager = initializeManager();
        mBleManager.setGattCallbacks(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String address = intent == null ? null : intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        if (address == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!(mConnected && address.equals(mDeviceAddress))) {
            mDeviceAddress = address;
            mBleManager.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mBleManager.close();
        super.onDestroy();
    }

    private void sendState(int state) {
        Intent broadcast = new Intent(BROADCAST_CONNECTION_STATE);
        broadcast.putExtra(EXTRA_CONNECTION_STATE, state);
        broadcast.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    private void send(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action).putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress));
    }

    @Override
    public void onDeviceConnecting() {
        sendState(STATE_CONNECTING);
    }

    @Override
    public void onDeviceConnected() {
        mConnected = true;
        sendState(STATE_CONNECTED);
    }

    @Override
    public void onServicesDiscovered() {
        send(BROADCAST_SERVICES_DISCOVERED);
    }

    @Override
    public void onDeviceReady() {
        send(BROADCAST_DEVICE_READY);
    }

    @Override
    public void onDeviceDisconnecting() {
        sendState(STATE_DISCONNECTING);
    }

    @Override
    public void onDeviceDisconnected() {
        mConnected = false;
        sendState(STATE_DISCONNECTED);
        stopSelf();
    }

    @Override
    public void onError(String message, int errorCode) {
        Intent broadcast = new Intent(BROADCAST_ERROR);
        broadcast.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        broadcast.putExtra(EXTRA_ERROR_MESSAGE, message);
        broadcast.putExtra(EXTRA_ERROR_CODE, errorCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }
}
