/*
 * Save-or-discard prompt on dl_choose3. Either button closes it, and only OK calls back().
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;

import net.taldatec.wet.liverdoctor.R;

/**
 * 保存/不保存选择
 */
public class Choose3Dialog extends OkCancelDialog {

    public Choose3Dialog(Context context, String msg, OnBackListener listener) {
        super(context, R.layout.dl_choose3, msg, listener);
    }

    public interface OnBackListener extends OnConfirm {
        void back();
    }
}
