/*
 * Shows an agreement dialog that neither Back nor an outside touch closes. All three buttons share
 * one onClick, which maps the clicked view's id to a code for the listener; any id other than
 * tv_rule or tv_back counts as 2.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;

/**
 * 首次启动的用户协议弹窗：0 查看协议，1 不同意，2 同意
 */
public class SelectRuleDialog extends BaseDialog implements View.OnClickListener {

    private OnRuleDoneListener listener;

    public SelectRuleDialog(Context context) {
        super(context, R.layout.dl_select_rule);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setOnRuleDoneListener(OnRuleDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int code = v.getId() == R.id.tv_rule ? 0 : v.getId() == R.id.tv_back ? 1 : 2;
        // Viewing the agreement (code 0) leaves the dialog open, so the user can still agree or
        // decline afterwards. Codes 1 and 2 close it before the listener runs.
        if (code != 0) {
            dismiss();
        }
        if (listener != null) {
            listener.onSelectDone(code);
        }
    }

    public interface OnRuleDoneListener {
        void onSelectDone(int code);
    }
}
