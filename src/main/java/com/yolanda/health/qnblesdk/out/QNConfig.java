/*
 * Holds four settings (two flags and two ints) that callers set one by one. save then passes the
 * whole object to the ConfigManager singleton and reports the OK status to the given callback.
 */
package com.yolanda.health.qnblesdk.out;

import com.yolanda.health.qnblesdk.config.ConfigManager;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

public class QNConfig {

    private boolean allowDuplicates;
    private boolean onlyScreenOn;
    private int unit;
    private int duration;

    /**
     * Package-private, so instances can only be created by code in this package.
     */
    QNConfig() {
    }

    public int getDuration() {
        return duration;
    }

    public int getUnit() {
        return unit;
    }


    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }


    /**
     * The callback runs only after saveConfig returns, and it always receives the OK code and
     * message without any check of the stored values.
     */
    public void save(QNResultCallback callback) {
        ConfigManager.getInstance().saveConfig(this);
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
