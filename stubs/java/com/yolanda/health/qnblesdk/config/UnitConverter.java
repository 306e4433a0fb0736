// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: UnitConverter, QNUnit values to the scale protocol's unit flags.
package com.yolanda.health.qnblesdk.config;

import com.dravanex.scale.ble.ScaleBleService;
import com.yolanda.health.qnblesdk.constant.QNUnit;

public class UnitConverter {

    public static int toScaleUnit(int qnUnit) {
        switch (qnUnit) {
            case QNUnit.WEIGHT_UNIT_LB:
                return ScaleBleService.UNIT_LB;
            case QNUnit.WEIGHT_UNIT_JIN:
                return ScaleBleService.UNIT_JIN;
            case QNUnit.WEIGHT_UNIT_ST:
                return ScaleBleService.UNIT_ST;
            default:
                return ScaleBleService.UNIT_KG;
        }
    }
}
