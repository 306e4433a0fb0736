// Stand-in for the QN scale SDK internals (renamed com.dravanex): ScaleConfigManager.
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

public class ScaleConfigManager {

    private static final ScaleConfigManager instance = new ScaleConfigManager();
    private BleScaleConfig scaleConfig;

    public static ScaleConfigManager getInstance() {
        return instance;
    }

    public BleScaleConfig getScaleConfig() {
        return scaleConfig;
    }

    public void setScaleConfig(BleScaleConfig scaleConfig) {
        this.scaleConfig = scaleConfig;
    }
}
