/*
 * A confirmation dialog: the back button only closes it, and the ok button reports 1 to the
 * listener and then closes.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class DeleteDiseaseDialog extends BaseDialog {

    public DeleteDiseaseDialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_delete_disease);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the only value this dialog ever sends, so the listener fires only on
                // confirmation; cancelling gives no callback at all.
                listener.back(1);
                dismiss();
            }
        });
    }

    public interface OnBackListener {
        void back(int value);
    }
}
