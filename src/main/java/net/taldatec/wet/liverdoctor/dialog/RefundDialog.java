/*
 * Shows a refund-not-possible notice whose text is two-coloured HTML; back or the close icon
 * closes it, while touches outside do not.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class RefundDialog extends BaseDialog {

    TextView tv_refund;

    public RefundDialog(Context context) {
        super(context, R.layout.dl_refund);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tv_refund = (TextView) findViewById(R.id.tv_refund);
        // Each font tag becomes a colour span; the blue second part only changes colour here, as
        // no click handler is attached to it.
        tv_refund.setText(Html.fromHtml ("<font color='#373737'>距离医生通话小于30分钟，无法进行退款详情请查看</font>" + "<font color='#24bbe6'>退款须知" + "</font>"));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
