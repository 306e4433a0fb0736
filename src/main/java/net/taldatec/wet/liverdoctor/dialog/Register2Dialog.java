/*
 * Turns the dl_register layout into a payment-success notice: it hides tv_msg, replaces the order
 * type text and blocks back and outside touches, so OK is the only way out.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class Register2Dialog extends BaseDialog {

    public Register2Dialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_register);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.tv_msg).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_order_type)).setText("订单支付成功");
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.back();
                dismiss();
            }
        });
    }

    /**
     * 提供接口
     */
    public interface OnBackListener {
        void back();
    }

}
