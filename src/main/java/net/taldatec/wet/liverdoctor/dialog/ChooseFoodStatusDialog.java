/*
 * Bottom menu for picking a meal. Every tap closes it, and the four meal buttons then report their
 * code as a string.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 选择记录哪一餐：1早餐 2午餐 3加餐 4晚餐
 */
public class ChooseFoodStatusDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Must not be null, or the first meal tap fails.
     */
    private OnBackListener listener;

    public ChooseFoodStatusDialog(Context context, OnBackListener listener) {
        super(context, R.layout.dl_food_status);
        this.listener = listener;
        setWindowAnimBottom();
        findViewById(R.id.tv_zao).setOnClickListener(this);
        findViewById(R.id.tv_wu).setOnClickListener(this);
        findViewById(R.id.tv_jia).setOnClickListener(this);
        findViewById(R.id.tv_wan).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the dialog first, and cancel has no case below, so it only closes.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_zao:
                listener.back("1");
                break;
            case R.id.tv_wu:
                listener.back("2");
                break;
            case R.id.tv_jia:
                listener.back("3");
                break;
            case R.id.tv_wan:
                listener.back("4");
                break;
        }
    }

    public interface OnBackListener {
        void back(String type);
    }
}
