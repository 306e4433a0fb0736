/*
 * Offers two choices in the dl_remind_type layout, reports tv_sx as 1 and tv_yy as 2 to the
 * listener, and closes after either one; cancel settings stay as BaseDialog leaves them.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class RemindTypeDialog extends BaseDialog {

    public RemindTypeDialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_remind_type);
        findViewById(R.id.tv_sx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so a listener that opens another dialog does
                // so while this one is still open.
                listener.back(1);
                dismiss();
            }
        });
        findViewById(R.id.tv_yy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.back(2);
                dismiss();
            }
        });
    }

    /**
     * 提供接口
     */
    public interface OnBackListener {
        void back(int type);
    }
}
