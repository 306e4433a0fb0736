/*
 * Payment-success dialog. It fills four labels from constructor arguments and only closes when its
 * ok button is tapped, reporting nothing back to the caller.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 支付成功：商品、订单号、支付方式、金额
 */
public class PaySuccessDialog extends BaseDialog {

    /**
     * Each value follows a fixed Chinese label; money also gets a yuan suffix, so "12.50" shows as
     * 支付金额：12.50元. A null argument appears as the text "null" because of string concatenation.
     */
    public PaySuccessDialog(Context context, String title, String num, String payWay, String money, String orderId) {
        super(context, R.layout.dl_pay_success);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_num)).setText("订单号：" + num);
        ((TextView) findViewById(R.id.tv_way)).setText("支付方式：" + payWay);
        ((TextView) findViewById(R.id.tv_money)).setText("支付金额：" + money + "元");
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
