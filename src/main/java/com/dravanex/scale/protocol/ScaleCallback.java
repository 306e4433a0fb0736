/*
 * Callbacks from ScaleDataDecoder to its owner. Decoded states, weights and records flow out, and
 * command bytes flow back through the two write methods for the owner to send.
 */
package com.dravanex.scale.protocol;

import com.dravanex.scale.model.BleScaleData;

import java.util.List;

/**
 * 蓝牙体重秤协议解析回调
 */
public interface ScaleCallback {

    // 测量状态变化
    void onMeasureStateChange(int newState);

    // 获取到蓝牙实时体重
    void onGetRealTimeWeight(double weight);

    void onWriteBleData(byte[] command);

    void onWriteScaleData(byte[] command);

    // 获取测量数据
    void onGetData(BleScaleData mBleScaleData);

    // 获取存储数据
    void onGetStoreData(List<BleScaleData> storeDataList);

    // 需要设置体脂和BMI等级
    void onNeedSetFatAndBmiLevel(BleScaleData data);

    void onGetBatteryInfo(int value);

    void readBattery();

    boolean isHoltek();
}
