/*
 * A reminder dialog whose message is taken from MyApp's pushMsg at construction; ok calls the
 * listener and then closes, while back only closes.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.MyApp;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class DrugRemindDialog extends BaseDialog {

    public DrugRemindDialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_drug_remind);
        ((TextView) findViewById(R.id.tv_msg)).setText(MyApp.getInstance().pushMsg);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener takes no argument and fires only from ok, never from back.
                listener.back();
                dismiss();
            }
        });
    }

    public interface OnBackListener {
        void back();
    }
}
