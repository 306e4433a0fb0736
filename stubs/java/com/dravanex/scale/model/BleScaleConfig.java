// Stand-in for the QN scale SDK internals (renamed com.dravanex): BleScaleConfig, the unit the scale is set to show.
package com.dravanex.scale.model;

public class BleScaleConfig {

    private int scaleUnit = 1;

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }
}
