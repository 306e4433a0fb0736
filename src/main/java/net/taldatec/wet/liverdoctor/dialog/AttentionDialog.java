/*
 * Bottom menu for a doctor. The two labels follow the current follow and bind flags, and tapping
 * one closes the menu and reports 1 for follow or 2 for bind. Cancel only closes.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 医生关注/绑定菜单：1 关注或取消关注，2 绑定或解除绑定
 */
public class AttentionDialog extends BaseDialog {

    /**
     * isgz and isbd count as set only when they are exactly "1". Any other value, null included,
     * offers the follow or bind action.
     */
    public AttentionDialog(Context context, String isbd, String isgz, final OnBackListener listener) {
        super(context, R.layout.dl_attention);
        setWindowAnimBottom();
        ((TextView) findViewById(R.id.tv_att)).setText("1".equals(isgz) ? "取消关注" : "关注");
        ((TextView) findViewById(R.id.tv_bd)).setText("1".equals(isbd) ? "解除绑定" : "绑定");
        findViewById(R.id.tv_att).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.back(1);
            }
        });
        findViewById(R.id.tv_bd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.back(2);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnBackListener {
        void back(int i);
    }
}
