package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;

import java.util.List;

/**
 * 设备数据的监听回调
 */
public interface QNDataListener {

    /**
     * 测量结束，返回测量过程中获取的体脂相关数据
     * @param bleDevice 设备信息
     * @param data 测量结果
     */
    void onGetScaleData(QNBleDevice bleDevice,QNScaleData data);

    /**
     * 获取历史测量数据
     * @param device 设备
     * @param results 历史测量数据
     */
    void onGetStoredScale(QNBleDevice device,List<QNScaleStoreData> results);

    /**
     * 测量中，返回测量过程中的体重
     * @param device 设备
     * @param weight 体重
     */
    void onGetUnsteadyWeight(QNBleDevice device, double weight);
}
