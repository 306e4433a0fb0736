/*
 * Parses notifications from the scale and drives the measurement exchange. Byte 0 of each frame
 * picks the handler, and byte 2 gives the device type used in reply frames. A handshake starts
 * measuring, reads the scale flags, sends the unit setting, and may schedule a battery read or a
 * time sync. Real-time and result frames move the state machine and build BleScaleData for the
 * listener, while stored-record frames accumulate into a batch. State changes go through
 * setMeasureState, and delayed work runs on the main looper.
 */
package com.dravanex.scale.protocol;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.ble.ScaleBleService;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 秤数据解析
 */
public class ScaleDataDecoder {

    private String deviceAddress;
    private BleUser user;

    private ScaleCallback listener;
    private double lastWeight;
    /**
     * Raw weight divisor, set to 100 or 10 from bit 0 of handshake byte 10; it stays 100 until a
     * handshake arrives.
     */
    private double divisor = 100;
    /**
     * Time of the latest real-time frame; a result counts as stable only 4500 ms after it, and
     * only with an equal weight.
     */
    private long lastWeightTime;
    private boolean startMeasureSent;
    private int statusCode;
    private int battery;
    /**
     * Whether the scale supports jin and st, taken from bits 1 and 2 of handshake byte 10.
     */
    private boolean jinFlag;
    private boolean stFlag;
    private boolean fatPending;
    /**
     * Starts at 1, a value none of the STATE_ constants use, so the first handshake can report
     * STATE_START_MEASURE.
     */
    private int measureState = 1;

    private int deviceType;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero until the first handshake, then the time of the latest handshake; time commands encode
     * it.
     */
    private long lastSyncTime = 0;
    private List<BleScaleData> storeDataList = new ArrayList<>();

    /**
     * Works as a debounce: each real-time frame removes this task and, for a non-zero weight,
     * reposts it. It therefore only runs after 1.5 s without real-time frames, and then moves
     * REAL_TIME to BODYFAT.
     */
    private Runnable realTimeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (lastWeight != 0 && listener != null) {
                if (measureState == ScaleBleService.STATE_REAL_TIME) {
                    setMeasureState(ScaleBleService.STATE_BODYFAT);
                }
            }
        }
    };


    public ScaleDataDecoder(ScaleCallback listener) {
        this.listener = listener;
    }


    public void decode(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value == null) {
            return;
        }

        // 电池数据
        if (characteristic.getUuid().equals(BleConst.UUID_BATERRY_INFO_READER) && value.length == 1) {
            listener.onGetBatteryInfo(value[0] & 0xFF);
            return;
        }
        if (value.length < 3) {
            return;
        }
        deviceType = value[2];

        switch (value[0]) {
            // 握手命令
            case 0x12:
                deviceType = value[2 ];
                // Handshakes shorter than 15 bytes are ignored and change no handshake state.
                if (value.length < 6 + 9) {
                    return;
                }
                // 初始状态下开始测量
                if (!startMeasureSent && measureState == 1) {
                    // startMeasureSent limits this to the first handshake seen by this decoder.
                    startMeasureSent = true;
                    setMeasureState(ScaleBleService.STATE_START_MEASURE);
                }
                battery = value[9];
                statusCode = value[11];
                // With bit 0 set the raw value is in hundredths: raw 7500 reads 75.0 with divisor
                // 100, while divisor 10 yields 750, which readWeight scales down to 75.0.
                divisor = ((value[6 + 4] & 0xFF) & (1 << 0)) == (1 << 0) ? 100 : 10;
                BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
                int unit = ScaleBleService.UNIT_KG;
                if (scaleConfig != null) {
                    unit = scaleConfig.getScaleUnit();
                }
                jinFlag = (((value[6 + 4] & 0xFF) >> 1) & (1 << 0)) == (1 << 0);
                stFlag = (((value[6 + 4] & 0xFF) >> 2) & (1 << 0)) == (1 << 0);
                // The unit frame uses the jin and st flags just read, so they must be set before
                // this call.
                sendUnitSetting(unit);

                if (deviceType == 32) {
                    // 充电款秤，尝试读取电量
                    QNLogUtils.log("QNDecoderImpl", "充电款秤");
                    // The read goes through listener.readBattery, and the reply arrives as the
                    // one-byte battery value handled at the top of decode.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QNLogUtils.log("QNDecoderImpl", "发送读取命令");
                            listener.readBattery();
                        }
                    }, 100);
                }

                // Non-Holtek scales receive the time 300 ms after the handshake; Holtek scales get
                // it only when they send 0x14. The delayed task reads lastSyncTime when it runs,
                // after the assignment below, so it carries this handshake's time.
                if (!listener.isHoltek()) {
                    // 等待0.3s后发送时间同步命令
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] params = ScaleCommands.buildTimeCommand(deviceType, lastSyncTime);
                            listener.onWriteBleData(params);
                        }
                    }, 300);
                }
                lastSyncTime = System.currentTimeMillis();
                break;
            // 实时体重
            case 0x10:
                if (value.length < 6) {
                    return;
                }
                double weight = readWeight(value[3], value[4]);
                // Byte 5 picks the frame kind: 0 for real-time weight, 1 for a result, 2 for a
                // result with heart rate.
                if (value[5] == 0) {

                    setMeasureState(ScaleBleService.STATE_REAL_TIME);
                    lastWeight = weight;
                    lastWeightTime = System.currentTimeMillis();
                    listener.onGetRealTimeWeight(weight);
                    handler.removeCallbacks(realTimeTimeoutTask);
                    // A zero weight cancels the pending timeout without reposting it, so an empty
                    // scale never advances to BODYFAT.
                    if (weight > 0) {
                        handler.postDelayed(realTimeTimeoutTask, 1500);
                    }
                }
                //测量结果
                else if (value[5] == 1) {
                    if (value.length < 10) {
                        return;
                    }
                    // Scales other than device type 33 get an acknowledgement for each result
                    // frame. Type 33 instead receives the frame built later by sendBodyFatData.
                    if (!isBodyFatDevice()) {
                        listener.onWriteScaleData(ScaleCommands.buildCommand(deviceType, 0x10));
                    }

                    // 稳定时长4.5s
                    boolean hasMeasured = false;
                    // Example: a real-time 72.4 followed by a result of 72.4 5000 ms later sets
                    // hasMeasured. A different weight, or a gap under 4500 ms since the last
                    // real-time frame, leaves it false.
                    if (lastWeight == weight && System.currentTimeMillis() - lastWeightTime >= 4500) {
                        setMeasureState(ScaleBleService.STATE_HAS_MEASURE_BODYFAT);
                        hasMeasured = true;
                    }
                    BleScaleData scaleData = new BleScaleData();
                    scaleData.setHasMeasured(hasMeasured);
                    scaleData.setWeight(weight);
                    long measureTime = System.currentTimeMillis() / 1000;
                    scaleData.setMeasureTime(new Date(measureTime * 1000));
                    int resistance = readUint16(value[6], value[7]);
                    int restance2 = readUint16(value[8], value[9]);
                    scaleData.setResistance50(resistance);
                    scaleData.setResistance500(restance2);

                    if (!isBodyFatDevice()) {
                        // The MEASURE_COMPLETED guard delivers one result per measurement; the
                        // next real-time frame moves the state to REAL_TIME and reopens it.
                        if (measureState != ScaleBleService.STATE_MEASURE_COMPLETED) {
                            setMeasureState(ScaleBleService.STATE_MEASURE_COMPLETED);
                            listener.onGetData(scaleData);
                        }
                    } else {
                        // For device type 33 the listener computes the fat and BMI levels and
                        // calls sendBodyFatData, and the state moves to HEART_RATE instead of
                        // completing.
                        fatPending = true;
                        setMeasureState(ScaleBleService.STATE_HEART_RATE);
                        listener.onNeedSetFatAndBmiLevel(scaleData);
                    }
                }
                // 带心率的测量结果
                else if (value[5] == 2) {
                    // Needs 11 bytes for the heart rate at byte 10; this frame is acknowledged for
                    // every device type.
                    if (value.length < 11) {
                        return;
                    }
                    listener.onWriteScaleData(ScaleCommands.buildCommand(deviceType, 0x10));
                    BleScaleData scaleData = new BleScaleData();
                    int resistance = readUint16(value[6], value[7]);
                    int restance2 = readUint16(value[8], value[9]);
                    scaleData.setWeight(weight);
                    long measureTime = System.currentTimeMillis() / 1000;
                    scaleData.setMeasureTime(new Date(measureTime * 1000));
                    scaleData.setResistance50(resistance);
                    scaleData.setResistance500(restance2);
                    scaleData.setHeartRate(value[10] & 0xFF);
                    if (measureState != ScaleBleService.STATE_MEASURE_COMPLETED) {
                        setMeasureState(ScaleBleService.STATE_MEASURE_COMPLETED);
                        listener.onGetData(scaleData);
                    }
                }
                break;
            // 时间同步
            case 0x14:
                // Only Holtek scales are answered here, with the time of the last handshake.
                if (listener.isHoltek()) {
                    byte[] timeCommand = ScaleCommands.buildTimeCommand(deviceType, lastSyncTime);
                    listener.onWriteBleData(timeCommand);
                }
                break;
            case 0x21:
                // The reply is a frame with header 0x22 and no payload: header, length 4, device
                // type and checksum.
                byte[] command = ScaleCommands.buildFrame(0x22, deviceType);
                listener.onWriteBleData(command);
                break;
            case 0x23:
                // A stored record reads bytes 3 to 14: bytes 3 and 4 are compared to end a batch,
                // the time is at 5 to 8, the weight at 9 and 10, and the resistances at 11 to 14.
                if (value.length < 15) {
                    return;
                }
                double weight2 = readWeight(value[9], value[10]);
                if (weight2 == 0) {
                    return;
                }
                long measureTime = 0;
                // The time is four low-first bytes, the reverse of ScaleCommands.encodeTime, with
                // the same offset added back.
                for (int i = 0; i < 4; i++) {
                    measureTime |= (value[5 + i] & 0xFFL) << i * 8;
                }
                long measureTimeMillis = (measureTime + 946656000L) * 1000L;
                long currentTimeMillis = System.currentTimeMillis();
                long oneYearMillis = 60 * 60 * 24 * 365 * 1000L;
                // Records dated in the future or more than 365 days old are dropped before being
                // added.
                if (currentTimeMillis < measureTimeMillis || currentTimeMillis - measureTimeMillis > oneYearMillis) {
                    return;
                }
                Date measureDate = new Date(measureTimeMillis);
                int resistance = readUint16(value[11], value[12]);
                int resistance2 = readUint16(value[13], value[14]);
                BleScaleData scaleData = new BleScaleData();
                scaleData.setMeasureTime(measureDate);
                scaleData.setWeight(weight2);
                scaleData.setResistance50(resistance);
                scaleData.setResistance500(resistance2);
                // Records accumulate across frames. When byte 3 equals byte 4, the list is
                // reported and a new list is started for the next batch.
                storeDataList.add(scaleData);
                QNLogUtils.log("QNDecoderImpl", "storeDataList:" + storeDataList.size());
                if (value[3] == value[4] && storeDataList.size() > 0) {
                    listener.onGetStoreData(storeDataList);
                    storeDataList = new ArrayList<>();
                }
                break;
            // 获取型号
            case 0x41:
                if (value.length < 8) {
                    return;
                }
                // Bytes 4 and 3 form a four-digit hex model string; this frame is only logged.
                String model = String.format("%02X%02X", value[4], value[3]);
                if (model.equalsIgnoreCase("0002") && value[7] == 0) {
                    QNLogUtils.log("获取型号:" + model);
                }
                break;
        }
    }

    private boolean isBodyFatDevice() {
        return deviceType == 33;
    }

    /**
     * 获取体重
     */
    private double readWeight(byte data1, byte data2) {
        // Reads a big-endian 16-bit value, divides it by divisor, then divides by 10 until the
        // result is at most 250. Example: 0x1D4C = 7500 gives 75.0 with divisor 100.
        double dataTemp = ((data1 & 0xFF) << 8) + (data2 & 0xFF);
        double value = dataTemp / divisor;
        while (value > 250) {
            value /= 10;
        }
        return value;
    }

    private int readUint16(byte data1, byte data2) {
        return ((data1 & 0xFF) << 8) + (data2 & 0xFF);
    }

    private void sendUnitSetting(int unit) {
        // 根据秤支持的单位换算要设置的单位
        if (unit == ScaleBleService.UNIT_ST) {
            // St falls back to lb, and jin to kg, when the handshake flags show the scale lacks
            // them; anything unmatched, including kg, sends 0x01.
            unit = stFlag ? 0x08 : 0x02;
        } else if (unit == ScaleBleService.UNIT_JIN) {
            unit = jinFlag ? 0x04 : 0x01;
        } else if (unit == ScaleBleService.UNIT_LB) {
            unit = 0x02;
        } else {
            unit = 0x01;
        }
        // The frame is 13 09, the device type, the unit, 10 00 00 00, then the checksum.
        byte[] params = ScaleCommands.buildFrame(0x13, deviceType, unit, 0x10, 0, 0, 0x00);
        listener.onWriteScaleData(params);
    }

    public void sendBodyFatData(double bodyfat, int bodyFatLevel, double bmi, int bmiLevel) {
        // Values are sent as truncated tenths in two big-endian bytes: a body fat of 22.57 becomes
        // 225 and is sent as 00 E1.
        int bodyFatInt = (int) (bodyfat * 10);
        int bmiInt = (int) (bmi * 10);
        byte[] params = ScaleCommands.buildFrame(0x1F, deviceType, 0x10, bodyFatInt >> 8, bodyFatInt & 0xFF,
                bodyFatLevel, bmiInt >> 8, bmiInt & 0xFF, bmiLevel);
        listener.onWriteScaleData(params);
    }

    private void setMeasureState(int newState) {
        // Repeated states are ignored, so the listener sees each change once.
        if (measureState == newState) {
            return;
        }
        measureState = newState;
        if (listener != null) {
            listener.onMeasureStateChange(newState);
        }
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

}
