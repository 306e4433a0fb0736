/*
 * Weight dialog whose callback also receives the recomputed energy, because back is overridden
 * instead of using the parent's listener.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;

/**
 * 修改食物重量，热量按原重量的单位热量换算（取整），回调名称、重量和热量
 */
public class BlueEditDialog3 extends BlueEditDialog {

    private final OnBackListener listener;

    public BlueEditDialog3(Context context, String name, double weight, double energy, OnBackListener listener) {
        // Null is passed because the overridden back never reaches the parent's listener.
        super(context, name, weight, energy, null);
        this.listener = listener;
    }

    @Override
    protected void back(String name, String weight, String kll) {
        listener.back(name, weight, kll);
    }

    public interface OnBackListener {
        void back(String name, String weight, String kll);
    }
}
