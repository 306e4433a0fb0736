/*
 * Extends the GATT callback with scan events for scan-then-connect; subclasses must handle start
 * and finish, while the per-device hooks are optional no-ops.
 */
package cn.com.drasalor.scalelib.callback;

import cn.com.drasalor.scalelib.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public void onScanning(BleDevice result) {
    }

    public abstract void onScanFinished(BleDevice scanResult);

}
