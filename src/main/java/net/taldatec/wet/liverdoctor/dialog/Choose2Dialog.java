/*
 * Confirmation dialog on dl_choose: OK closes and calls back(), cancel only closes.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;

import net.taldatec.wet.liverdoctor.R;

/**
 * 确认对话框（取消/确定），点确定后回调
 */
public class Choose2Dialog extends OkCancelDialog {

    public Choose2Dialog(Context context, String msg, OnBackListener listener) {
        super(context, R.layout.dl_choose, msg, listener);
    }

    public interface OnBackListener extends OnConfirm {
        void back();
    }
}
