// Stand-in for FastBle's BleMtuChangedCallback (com.clj.fastble.callback), which the body-scale SDK renamed.
package cn.com.drasalor.scalelib.callback;

import cn.com.drasalor.scalelib.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
