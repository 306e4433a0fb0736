// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: ConfigManager, which holds the QNConfig in use.
package com.yolanda.health.qnblesdk.config;

import com.yolanda.health.qnblesdk.out.QNConfig;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();
    private QNConfig config;

    public static ConfigManager getInstance() {
        return instance;
    }

    public QNConfig getConfig() {
        return config;
    }

    public void setConfig(QNConfig config) {
        this.config = config;
    }

    public void saveConfig(QNConfig config) {
        this.config = config;
    }
}
