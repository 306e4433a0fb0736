/*
 * Shows a refund review notice whose service line is two-coloured HTML text; it closes through
 * back or the close icon, since touches outside are ignored.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class Refund3Dialog extends BaseDialog {

    private TextView tv_service;

    public Refund3Dialog(Context context) {
        super(context, R.layout.dl_refund3);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tv_service = (TextView) findViewById(R.id.tv_service);
        // Html.fromHtml turns each font tag into a colour span, giving a grey sentence followed by
        // a blue contact part.
        tv_service.setText(Html.fromHtml ("<font color='#373737'>请耐心等待审核,如有问题请</font>" + "<font color='#24bbe6'>联系客服" + "</font>"));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
