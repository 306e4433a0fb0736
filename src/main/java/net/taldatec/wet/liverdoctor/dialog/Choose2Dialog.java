package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 确认对话框（取消/确定），点确定后回调
 */
public class Choose2Dialog extends BaseDialog {

    public Choose2Dialog(Context context, String msg, final OnBackListener listener) {
        super(context, R.layout.dl_choose);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.back();
            }
        });
    }

    public interface OnBackListener {
        void back();
    }
}
