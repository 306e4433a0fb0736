/*
 * Runs the Bluetooth scale connection as an Android service. It takes the user and algorithm from
 * the start intent, keeps one ScaleBleManager for the link, and on each connection builds a fresh
 * ScaleDataDecoder bound to the device address and user. Incoming characteristic values go through
 * onReceiveData to the decoder. The decoder calls back into this class to write commands through
 * the manager, or to report states, weights, results, stored records and battery level. Each
 * report leaves as a LocalBroadcastManager broadcast. A start intent must supply a user before
 * results arrive, since onGetData and onNeedSetFatAndBmiLevel read it.
 */
package com.dravanex.scale.ble;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.calculate.DefaultFatCalculator;
import com.dravanex.scale.calculate.FatCalculator;
import com.dravanex.scale.calculate.FatCalculatorManager;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.protocol.ScaleCallback;
import com.dravanex.scale.protocol.ScaleDataDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重秤连接服务
 **/
public class ScaleBleService extends BleProfileService implements ScaleCallback, ScaleBleManager.ScaleBleManagerCallback {

    /**
     * Broadcast actions sent through LocalBroadcastManager; receivers read the payload from the
     * matching EXTRA_ keys below.
     */
    public static final String BROADCAST_GET_REAL_TIME_WEIGHT = "com.dravanex.ble.BROADCAST_GET_REAL_TIME_WEIGHT";
    public static final String BROADCAST_GET_REAL_TIME_DATA = "com.dravanex.ble.BROADCAST_GET_REAL_TIME_DATA";
    public static final String BROADCAST_GET_STORE_DATA = "com.dravanex.ble.BROADCAST_GET_STORE_DATA";
    public static final String BROADCAST_GET_BATTERY_DATA = "com.dravanex.ble.BROADCAST_GET_BATTERY_DATA";

    public static final String EXTRA_USER = "com.dravanex.ble.EXTRA_USER";
    public static final String EXTRA_WEIGHT = "com.dravanex.ble.EXTRA_WEIGHT";
    public static final String EXTRA_MEASURED_DATA = "com.dravanex.ble.EXTRA_MEASURED_DATA";
    public static final String EXTRA_STORE_DATA = "com.dravanex.ble.EXTRA_STORE_DATA";
    public static final String EXTRA_BATTERY_DATA = "com.dravanex.ble.EXTRA_BATTERY_DATA";
    public static final String EXTRA_ALGORITHM = "com.dravanex.ble.EXTRA_ALGORITHM";

    /**
     * Unit codes read from BleScaleConfig; ScaleDataDecoder.sendUnitSetting maps them to the code
     * written to the scale, falling back to kg or lb when the scale lacks jin or st.
     */
    public static final byte UNIT_KG = 1;
    public static final byte UNIT_LB = 2;
    public static final byte UNIT_JIN = 4;
    public static final byte UNIT_ST = 8;


    /**
     * Measurement states go out under the same BROADCAST_CONNECTION_STATE action and
     * EXTRA_CONNECTION_STATE key as link states, so one receiver sees both.
     */
    public static final int STATE_START_MEASURE = 5;
    public static final int STATE_REAL_TIME = 6;
    public static final int STATE_BODYFAT = 7;
    public static final int STATE_HEART_RATE = 8;
    public static final int STATE_MEASURE_COMPLETED = 9;
    public static final int STATE_HAS_MEASURE_BODYFAT = 10;

    public static final int SINGLE_FREQUENCY = 2;
    public static final int DOUBLE_FREQUENCY_V1 = 3;
    public static final int DOUBLE_FREQUENCY_V2 = 4;
    public static final int SINGLE_FREQUENCY_V2 = 5;     // 单频2.0

    private ScaleBleManager bleManager;
    private ScaleDataDecoder decoder;
    private BleUser user;
    private ResistanceAdjust resistanceAdjust;
    private FatCalculator fatCalculator;
    /**
     * Set by setHoltek and not cleared in this class; the decoder reads it through isHoltek to
     * pick how the time sync is sent.
     */
    private boolean holtek;

    /**
     * Body composition method passed to setMethod and init on each result; it is taken from
     * EXTRA_ALGORITHM on each start, defaulting to 4.
     */
    private int algorithm;


    @Override
    protected BleManager initializeManager() {
        // Created lazily, so repeated calls return the same manager for the service's lifetime.
        if (bleManager == null) {
            bleManager = new ScaleBleManager(getApplicationContext());
        }
        return bleManager;
    }

    @Override
    public void setHoltek() {
        holtek = true;
    }

    @Override
    public boolean isHoltek() {
        return holtek;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BleUser user = intent.getParcelableExtra(EXTRA_USER);
        // A start intent without a user acts as a stop request. Before any manager exists the
        // service stops itself; otherwise only the link is dropped. super.onStartCommand is
        // skipped in both cases.
        if (user == null) {
            if (bleManager == null) {
                stopSelf();
            } else {
                bleManager.disconnect();
            }
            return Service.START_NOT_STICKY;
        }
        this.user = user;
        //算法
        algorithm = intent.getIntExtra(EXTRA_ALGORITHM, 4);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cleared first, so onReceiveData and onNeedSetFatAndBmiLevel ignore frames that arrive
        // while the link is torn down.
        decoder = null;
        if (mConnected) {
            bleManager.disconnect();
        }
        mConnected = false;

        // Reports STATE_DISCONNECTED with the last address before it is cleared.
        final Intent broadcast = new Intent(BROADCAST_CONNECTION_STATE);
        broadcast.putExtra(EXTRA_CONNECTION_STATE, STATE_DISCONNECTED);
        broadcast.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        mDeviceAddress = null;
        QNLogUtils.logAndWrite("秤连接服务onDestroy");
        super.onDestroy();
    }


    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // A new decoder per connection resets its measure state, start flag, sync time and stored
        // record list, so nothing carries over from an earlier session.
        decoder = new ScaleDataDecoder(this);
        decoder.setDeviceAddress(mDeviceAddress);
        decoder.setUser(user);
    }

    @Override
    public void onMeasureStateChange(int newState) {
        QNLogUtils.log("ScaleBleService", "onMeasureStateChange--newState:" + newState);
        // States from the decoder are dropped while no link is up.
        if (!mConnected) {
            return;
        }

        final Intent broadcast = new Intent(BROADCAST_CONNECTION_STATE);
        broadcast.putExtra(EXTRA_CONNECTION_STATE, newState);
        broadcast.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onGetRealTimeWeight(double weight) {
        final Intent broadcast = new Intent(BROADCAST_GET_REAL_TIME_WEIGHT);
        broadcast.putExtra(EXTRA_CONNECTION_STATE, 1);
        broadcast.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        broadcast.putExtra(EXTRA_WEIGHT, weight);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onWriteBleData(byte[] command) {
        QNLogUtils.logAndWrite("发送 " + QNLogUtils.byte2hex(command));
        bleManager.writeBleData(command);
    }

    @Override
    public void onWriteScaleData(byte[] command) {
        QNLogUtils.logAndWrite("发送 " + QNLogUtils.byte2hex(command));
        bleManager.writeScaleData(command);
    }

    public void onWriteModelData(byte[] command) {
        QNLogUtils.logAndWrite("发送型号命令: " + QNLogUtils.byte2hex(command));
        bleManager.writeModelData(command);
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Frames that arrive before onDeviceConnected or after onDestroy have no decoder and are
        // discarded.
        if (decoder == null) {
            return;
        }
        QNLogUtils.logAndWrite("收到 " + QNLogUtils.byte2hex(characteristic.getValue()));
        decoder.decode(characteristic);
    }

    @Override
    public void onGetData(BleScaleData scaleData) {
        // Results with zero weight are dropped before any broadcast.
        if (scaleData.getWeight() == 0) {
            QNLogUtils.log("过滤掉为0的那些体重数据");
            return;
        }
        // Raw resistances are copied to the true fields before the adjust adapter runs, so the
        // values read from the scale are kept even if adjustResistance changes resistance50 or
        // resistance500.
        scaleData.setTrueResistance50(scaleData.getResistance50());
        scaleData.setTrueResistance500(scaleData.getResistance500());
        scaleData.setMac(mDeviceAddress);
        scaleData.setMethod(algorithm);
        scaleData.setGender(user.getGender());
        QNLogUtils.log("ScaleBleService", "onGetData--调整之前:" + scaleData);
        // The adapter is looked up on every result, so one registered later applies to the next
        // measurement; with none registered the data passes unchanged.
        resistanceAdjust = ResistanceAdjustManager.getInstance().getAdjustAdapter();
        if (resistanceAdjust != null) {
            scaleData = resistanceAdjust.adjustResistance(scaleData);
        }
        QNLogUtils.log("ScaleBleService", "onGetData--调整之后:" + scaleData);
        // init runs on the adjusted data, and the heart index is only computed when the scale sent
        // a heart rate above zero.
        scaleData.init(algorithm, user);
        if (scaleData.getHeartRate() > 0) {
            scaleData.setHeartIndex(scaleData.calcHeartIndex(user.getHeight(), user.calcAge(), user.getGender(), scaleData.getWeight(), scaleData.getHeartRate()));
        }
        final Intent broadcast = new Intent(BROADCAST_GET_REAL_TIME_DATA);
        broadcast.putExtra(EXTRA_MEASURED_DATA, scaleData);
        broadcast.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onGetBatteryInfo(int value) {
        // Carries only the level, which the decoder reads as an unsigned byte from 0 to 255.
        final Intent broadcast = new Intent(BROADCAST_GET_BATTERY_DATA);
        broadcast.putExtra(EXTRA_BATTERY_DATA, value);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void readBattery() {
        boolean success = false;
        // The decoder calls this 100 ms after a handshake from device type 32. The reply comes
        // back as a one-byte battery characteristic value through onReceiveData.
        if (bleManager != null) {
            success = bleManager.readBattery();
        }
        QNLogUtils.log("ScaleBleService", "readBattery:" + success);
    }

    /**
     * 一次性上报所有存储数据
     *
     * @param storeDataList 存储数据
     */
    @Override
    public void onGetStoreData(List<BleScaleData> storeDataList) {
        QNLogUtils.log("ScaleBleService", "BROADCAST_GET_STORE_DATA--onGetStoreData:" + storeDataList.size());
        final Intent broadcast = new Intent(BROADCAST_GET_STORE_DATA);
        // Stored records are broadcast as decoded, without the resistance adjustment or init
        // applied in onGetData.
        broadcast.putParcelableArrayListExtra(EXTRA_STORE_DATA, (ArrayList<BleScaleData>) storeDataList);
        broadcast.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onNeedSetFatAndBmiLevel(BleScaleData data) {
        data.setMac(mDeviceAddress);
        data.init(algorithm, user);
        // 计算体脂等值
        if (decoder != null) {
            fatCalculator = FatCalculatorManager.getInstance().getFatCalculator();
            // Falls back to DefaultFatCalculator when no calculator is registered with
            // FatCalculatorManager.
            if (fatCalculator == null) {
                fatCalculator = new DefaultFatCalculator();
            }
            int fatLevel = fatCalculator.getFatLevel(data);
            int bmiLevel = fatCalculator.getBmiLevel(data);
            decoder.sendBodyFatData(data.getBodyfat(), fatLevel, data.getBmi(), bmiLevel);
        }
    }
}
