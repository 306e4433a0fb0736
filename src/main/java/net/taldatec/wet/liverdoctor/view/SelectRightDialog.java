/*
 * Shows a permission explanation dialog that neither Back nor an outside touch closes, so only its
 * two buttons can. Each click dismisses the dialog first and then reports to the listener: 1 for
 * tv_ok and 0 for any other clicked view.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;

/**
 * 同意协议后的权限说明弹窗：0 暂不授权，1 去授权
 */
public class SelectRightDialog extends BaseDialog implements View.OnClickListener {

    private OnRightDoneListener listener;

    public SelectRightDialog(Context context) {
        super(context, R.layout.dl_select_right);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setOnRightDoneListener(OnRightDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onSelectDone(v.getId() == R.id.tv_ok ? 1 : 0);
        }
    }

    public interface OnRightDoneListener {
        void onSelectDone(int code);
    }
}
