// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: ScanDeviceReceiver, turns the scan service's results into
// QNBleDevice discoveries, keeping only QN scales and honouring QNConfig (screen on only, duplicates).
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNConfig;

import java.util.HashSet;
import java.util.Set;

public class ScanDeviceReceiver extends BroadcastReceiver {

    private final QNBleDeviceDiscoveryListener listener;
    private final QNConfig config;
    private final Set<String> found = new HashSet<>();

    public ScanDeviceReceiver(QNBleDeviceDiscoveryListener listener, QNConfig config) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BleScanService.ACTION_SCAN_STARTED.equals(intent.getAction())) {
            found.clear();
            return;
        }
        if (BleScanService.ACTION_SCAN_FAILED.equals(intent.getAction())) {
            listener.onScanFail(intent.getIntExtra(BleScanService.EXTRA_ERROR_CODE, 0));
            return;
        }
        ScanResult result = intent.getParcelableExtra(BleScanService.EXTRA_SCAN_RESULT);
        if (result == null || ScaleBleUtils.decodeInternalModel(result.getScanRecord()) == null) {
            return;
        }
        if (config != null && config.isOnlyScreenOn() && !ScaleBleUtils.decodeState(result.getScanRecord())) {
            return;
        }
        if (!found.add(result.getMac()) && (config == null || !config.isAllowDuplicates())) {
            return;
        }
        listener.onDeviceDiscover(new QNBleDevice().getBleDevice(result));
    }
}
