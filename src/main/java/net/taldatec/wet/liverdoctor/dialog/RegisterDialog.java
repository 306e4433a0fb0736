/*
 * Uses Register2Dialog's layout and listener handling. After the parent constructor has inflated
 * the view, it replaces the heading text and makes the message line visible with a visit reminder.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

/**
 * 预约挂号支付成功：与订单支付成功同一对话框，另显示就诊提示
 */
public class RegisterDialog extends Register2Dialog {

    public RegisterDialog(Context context, OnBackListener listener) {
        super(context, listener);
        ((TextView) findViewById(R.id.tv_order_type)).setText("预约挂号成功");
        // tv_msg is made visible explicitly here, so the text set below is shown even if the
        // shared layout starts with it hidden.
        TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_msg.setVisibility(View.VISIBLE);
        tv_msg.setText("请在预约时间前往就诊");
    }

    /**
     * This adds no methods, but callers of this constructor must implement this nested type; a
     * plain Register2Dialog.OnBackListener is not accepted.
     */
    public interface OnBackListener extends Register2Dialog.OnBackListener {
    }
}
