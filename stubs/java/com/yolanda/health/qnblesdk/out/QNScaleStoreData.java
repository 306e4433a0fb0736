// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: QNScaleStoreData, a measurement the scale stored while offline.
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleScaleData;

import java.util.Date;

public class QNScaleStoreData {

    private final QNBleDevice device;
    private final BleScaleData bleScaleData;
    private final QNUser user;

    public QNScaleStoreData(QNBleDevice device, BleScaleData bleScaleData, QNUser user) {
        this.device = device;
        this.bleScaleData = bleScaleData;
        this.user = user;
    }

    public double getWeight() {
        return bleScaleData.getWeight();
    }

    public Date getMeasureTime() {
        return bleScaleData.getMeasureTime();
    }

    /** 按当前用户算出全部指标 */
    public QNScaleData generateScaleData() {
        if (user != null) {
            bleScaleData.init(device.getMethod(), user.getBleUser(user));
        }
        return new QNScaleData().convertData(device, bleScaleData, user);
    }
}
