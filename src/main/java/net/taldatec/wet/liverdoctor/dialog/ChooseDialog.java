/*
 * Same confirm behaviour as Choose2Dialog on dl_choose, with its own listener type.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;

import net.taldatec.wet.liverdoctor.R;

/**
 * 确认对话框：点确定后回调
 */
public class ChooseDialog extends OkCancelDialog {

    public ChooseDialog(Context context, String msg, MyDialogListener listener) {
        super(context, R.layout.dl_choose, msg, listener);
    }

    public interface MyDialogListener extends OnConfirm {
        void back();
    }
}
