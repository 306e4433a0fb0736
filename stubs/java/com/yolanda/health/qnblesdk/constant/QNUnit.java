// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: QNUnit, the weight units of QNConfig.setUnit.
package com.yolanda.health.qnblesdk.constant;

public interface QNUnit {
    int WEIGHT_UNIT_KG = 0;
    int WEIGHT_UNIT_LB = 1;
    int WEIGHT_UNIT_JIN = 2;
    int WEIGHT_UNIT_ST = 3;
}
