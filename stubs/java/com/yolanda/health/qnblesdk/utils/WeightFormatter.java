// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: WeightFormatter, a weight in kg shown in the scale unit.
package com.yolanda.health.qnblesdk.utils;

import com.dravanex.scale.ble.ScaleBleService;

import java.util.Locale;

public class WeightFormatter {

    public static String format(double weightOfKg, int scaleUnit) {
        switch (scaleUnit) {
            case ScaleBleService.UNIT_LB:
                return String.format(Locale.US, "%.1flb", weightOfKg * 2.2046226);
            case ScaleBleService.UNIT_JIN:
                return String.format(Locale.US, "%.1f斤", weightOfKg * 2);
            case ScaleBleService.UNIT_ST:
                return String.format(Locale.US, "%.1fst", weightOfKg * 0.157473);
            default:
                return String.format(Locale.US, "%.1fkg", weightOfKg);
        }
    }
}
