// Stand-in for the QN scale SDK internals (renamed com.dravanex): BleManager, the GATT link of the connection
// service in the manner of Nordic's nRF BleManager. It connects, discovers the services, enables the
// notifications the subclass asks for and runs the GATT operations one at a time, reporting to its callbacks
// on the main thread.
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public abstract class BleManager {

    public interface BleManagerCallbacks {
        void onDeviceConnecting();

        void onDeviceConnected();

        void onServicesDiscovered();

        void onDeviceReady();

        void onDeviceDisconnecting();

        void onDeviceDisconnected();

        void onError(String message, int errorCode);
    }

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context context;
    protected BleManagerCallbacks callbacks;
    protected BluetoothGatt gatt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Runnable> queue = new LinkedList<>();
    private boolean busy;
    private boolean userDisconnected;

    public BleManager(Context context) {
        this.context = context;
    }

    public void setGattCallbacks(BleManagerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * 找到所需的服务时返回要打开通知的特征，设备不支持时返回 null
     */
    protected abstract List<BluetoothGattCharacteristic> initGatt(BluetoothGatt gatt);

    /**
     * 收到通知或读到的特征值
     */
    protected abstract void onCharacteristicData(BluetoothGattCharacteristic characteristic);

    public void connect(BluetoothDevice device) {
        userDisconnected = false;
        callbacks.onDeviceConnecting();
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        userDisconnected = true;
        if (gatt != null) {
            callbacks.onDeviceDisconnecting();
            gatt.disconnect();
        }
    }

    public void close() {
        queue.clear();
        busy = false;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    protected boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] data) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        enqueue(new Runnable() {
            @Override
            public void run() {
                characteristic.setValue(data);
                if (gatt == null || !gatt.writeCharacteristic(characteristic)) {
                    next();
                }
            }
        });
        return true;
    }

    protected boolean readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (gatt == null || !gatt.readCharacteristic(characteristic)) {
                    next();
                }
            }
        });
        return true;
    }

    private void enableNotification(final BluetoothGattCharacteristic characteristic) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (gatt == null || !gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
                    next();
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(descriptor)) {
                    next();
                }
            }
        });
    }

    private void enqueue(Runnable operation) {
        queue.add(operation);
        if (!busy) {
            next();
        }
    }

    private void next() {
        Runnable operation = queue.poll();
        busy = operation != null;
        if (operation != null) {
            operation.run();
        }
    }

    private static BluetoothGattCharacteristic copyOf(BluetoothGattCharacteristic characteristic) {
        BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(),
                characteristic.getProperties(), characteristic.getPermissions());
        copy.setValue(characteristic.getValue());
        return copy;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        callbacks.onDeviceConnected();
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        queue.clear();
                        busy = false;
                        if (status != BluetoothGatt.GATT_SUCCESS && !userDisconnected) {
                            callbacks.onError("连接失败", status);
                        }
                        callbacks.onDeviceDisconnected();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<BluetoothGattCharacteristic> notifications = status == BluetoothGatt.GATT_SUCCESS ? initGatt(g) : null;
                    if (notifications == null) {
                        callbacks.onError("设备不支持", status);
                        g.disconnect();
                        return;
                    }
                    callbacks.onServicesDiscovered();
                    for (BluetoothGattCharacteristic characteristic : notifications) {
                        enableNotification(characteristic);
                    }
                    enqueue(new Runnable() {
                        @Override
                        public void run() {
                            callbacks.onDeviceReady();
                            next();
                        }
                    });
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final BluetoothGattCharacteristic copy = copyOf(characteristic);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCharacteristicData(copy);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            final BluetoothGattCharacteristic copy = copyOf(characteristic);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        onCharacteristicData(copy);
                    }
                    next();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            });
        }
    };
}
