// Stand-in for FastBle's BleNotifyCallback (com.clj.fastble.callback), which the body-scale SDK renamed.
package cn.com.drasalor.scalelib.callback;

import cn.com.drasalor.scalelib.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
