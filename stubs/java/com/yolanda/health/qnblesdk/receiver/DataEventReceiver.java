// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: DataEventReceiver, hands the connection service's weight, measurement
// and stored-data broadcasts to the app's QNDataListener.
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.scale.ble.ScaleBleService;
import com.dravanex.scale.model.BleScaleData;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.util.ArrayList;
import java.util.List;

public class DataEventReceiver extends BroadcastReceiver {

    private QNBleDevice device;
    private QNUser user;
    private final QNDataListener listener;

    public DataEventReceiver(QNBleDevice device, QNUser user, QNDataListener listener) {
        this.device = device;
        this.user = user;
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (device == null) {
            return;
        }
        String action = intent.getAction();
        if (ScaleBleService.BROADCAST_GET_REAL_TIME_WEIGHT.equals(action)) {
            listener.onGetUnsteadyWeight(device, intent.getDoubleExtra(ScaleBleService.EXTRA_WEIGHT, 0));
        } else if (ScaleBleService.BROADCAST_GET_REAL_TIME_DATA.equals(action)) {
            BleScaleData data = intent.getParcelableExtra(ScaleBleService.EXTRA_MEASURED_DATA);
            if (data != null) {
                listener.onGetScaleData(device, new QNScaleData().convertData(device, data, user));
            }
        } else if (ScaleBleService.BROADCAST_GET_STORE_DATA.equals(action)) {
            ArrayList<BleScaleData> list = intent.getParcelableArrayListExtra(ScaleBleService.EXTRA_STORE_DATA);
            List<QNScaleStoreData> stored = new ArrayList<>();
            for (int i = 0; list != null && i < list.size(); i++) {
                stored.add(new QNScaleStoreData(device, list.get(i), user));
            }
            listener.onGetStoredScale(device, stored);
        }
    }
}
