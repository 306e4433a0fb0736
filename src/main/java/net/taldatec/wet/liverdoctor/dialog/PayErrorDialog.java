package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 支付失败：1 取消，2 重新支付
 */
public class PayErrorDialog extends BaseDialog {

    /**
     * Payment-failure dialog with two buttons. Each button closes the dialog and then reports a
     * fixed code to the caller's OnBackListener: cancel reports 1 and the ok button (retry)
     * reports 2.
     */
    public PayErrorDialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_pay_error);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener must branch on these literal codes, since no constants are defined
                // for them.
                listener.back(1);
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.back(2);
            }
        });
    }

    /**
     * Each instance holds one listener, captured as final by both click handlers.
     */
    public interface OnBackListener {
        void back(int index);
    }
}
