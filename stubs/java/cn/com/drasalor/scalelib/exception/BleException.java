// Stand-in for FastBle's BleException (com.clj.fastble.exception), which the body-scale SDK renamed.
package cn.com.drasalor.scalelib.exception;

import java.io.Serializable;

public abstract class BleException implements Serializable {

    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
