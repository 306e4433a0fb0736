/*
 * Receives scan events; start, progress and the final device list must be handled, while onLeScan
 * is an optional no-op.
 */
package cn.com.drasalor.scalelib.callback;

import cn.com.drasalor.scalelib.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice result);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

}
