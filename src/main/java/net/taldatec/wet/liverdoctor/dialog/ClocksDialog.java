/*
 * Check-in success dialog that puts the streak and total counts into fixed sentences and closes on
 * OK.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 打卡成功：连续打卡天数与累计打卡次数
 */
public class ClocksDialog extends BaseDialog {

    public ClocksDialog(Context context, String lxcount, String amount) {
        super(context, R.layout.dl_clocks);
        ((TextView) findViewById(R.id.tv_lx)).setText("已连续打卡" + lxcount + "天");
        ((TextView) findViewById(R.id.tv_amount)).setText("累计打卡" + amount + "次");
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
