// Stand-in for the QN scale SDK internals (renamed com.dravanex): BleScanService, the background scan service. A platform LE scan
// reports each advertisement as a local broadcast (ACTION_SCAN_RESULT with a ScanResult) to the receivers
// that asked for the scan.
package com.dravanex.qnble.scanner;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;

import java.util.HashSet;
import java.util.Set;

public class BleScanService extends Service {

    public static final String ACTION_SCAN_RESULT = "com.dravanex.ble.scanner.ACTION_SCAN_RESULT";
    public static final String ACTION_SCAN_STARTED = "com.dravanex.ble.scanner.ACTION_SCAN_STARTED";
    public static final String ACTION_SCAN_FAILED = "com.dravanex.ble.scanner.ACTION_SCAN_FAILED";
    public static final String EXTRA_SCAN_RESULT = "com.dravanex.ble.scanner.EXTRA_SCAN_RESULT";
    public static final String EXTRA_ERROR_CODE = "com.dravanex.ble.scanner.EXTRA_ERROR_CODE";

    private static Context appContext;
    private static final Set<String> scanIds = new HashSet<>();

    private static final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Intent intent = new Intent(ACTION_SCAN_RESULT);
            intent.putExtra(EXTRA_SCAN_RESULT, new ScanResult(device, rssi, scanRecord));
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    };

    public static boolean startService(Context context, ScanConfig config) {
        return context.startService(new Intent(context, BleScanService.class)) != null;
    }

    public static void startScan(Context context, BroadcastReceiver receiver, String scanId) {
        appContext = context.getApplicationContext();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(appContext);
        if (receiver != null) {
            IntentFilter filter = new IntentFilter(ACTION_SCAN_RESULT);
            filter.addAction(ACTION_SCAN_STARTED);
            filter.addAction(ACTION_SCAN_FAILED);
            manager.unregisterReceiver(receiver);
            manager.registerReceiver(receiver, filter);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean started = !scanIds.isEmpty() || (adapter != null && adapter.startLeScan(leScanCallback));
        QNLogUtils.log("BleScanService", "startScan " + scanId + ": " + started);
        if (started) {
            scanIds.add(scanId);
            manager.sendBroadcast(new Intent(ACTION_SCAN_STARTED));
        } else {
            manager.sendBroadcast(new Intent(ACTION_SCAN_FAILED).putExtra(EXTRA_ERROR_CODE, 1));
        }
    }

    public static void stopScan(Context context, BroadcastReceiver receiver, String scanId) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
        }
        if (scanIds.remove(scanId) && scanIds.isEmpty()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.stopLeScan(leScanCallback);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = getApplicationContext();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
