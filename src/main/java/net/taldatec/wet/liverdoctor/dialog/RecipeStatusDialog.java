/*
 * Shows a full-width sheet that slides in from the bottom, with stop and pause choices and a close
 * icon. A single click handler serves all three views and tells them apart by view id.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 状态修改
 */
public class RecipeStatusDialog extends BaseDialog implements View.OnClickListener {
    OnBackListener listener;

    public RecipeStatusDialog(Context context, OnBackListener listener) {
        super(context, R.layout.dl_recipe_status);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setWindowAnimBottom();
        setWindowMatch();
        this.listener = listener;

        findViewById(R.id.tv_tz).setOnClickListener(this);
        findViewById(R.id.tv_zt).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stop reports 2 and pause reports 1 to the listener; close only dismisses without calling
        // it, and every branch closes the dialog.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_tz://停止
                listener.back(2);
                dismiss();
                break;
            case R.id.tv_zt://暂停
                listener.back(1);
                dismiss();
                break;
        }
    }

    /**
     * 提供接口
     */
    public interface OnBackListener {
        void back(int type);
    }
}
