/*
 * Bottom-sheet dialog offering a single payment option. Tapping that option closes the dialog and
 * reports type 1 to the caller's OnBackListener. The cancel button only closes it, so the caller
 * gets no callback on cancel.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 选择支付方式：1 支付宝
 */
public class PayDialog extends BaseDialog {

    public PayDialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_pay);
        // The window fills the screen width and uses the bottom slide animation, so this must run
        // after the layout is set by the super constructor.
        setWindowMatch();
        setWindowAnimBottom();
        findViewById(R.id.tv_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the listener runs, so the
                // listener can open the next step at once.
                dismiss();
                listener.back(1);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnBackListener {
        void back(int type);
    }
}
