/*
 * Bottom dialog for changing a food's weight. It shows the rounded weight and energy, and
 * recomputes the energy from the typed weight at the original energy per unit. On OK it passes the
 * name, the weight text and the shown energy to back. Subclasses override back to receive the
 * energy.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 修改食物重量，热量按原重量的单位热量换算
 */
public class BlueEditDialog extends BaseDialog {

    /**
     * Used only by the default back, so it may be null when a subclass overrides back.
     */
    private OnBackListener listener;

    public BlueEditDialog(final Context context, final String name, final double weight, final double energy, OnBackListener listener) {
        super(context, R.layout.dl_sport_edit);
        this.listener = listener;
        setWindowAnimBottom();
        final EditText et_date = (EditText) findViewById(R.id.et_date);
        final TextView tv_kll = (TextView) findViewById(R.id.tv_kll);
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        // The weight is rounded for display, and the cursor then goes after it.
        et_date.setText(Math.round(weight) + "");
        et_date.setSelection(et_date.getText().length());
        tv_kll.setText(Math.round(energy) + "");
        et_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: weight 200 and energy 300 give 1.5 per unit, so typing 150 shows 225.
                // Empty text or a zero original weight shows 0 instead of dividing by zero.
                if (s.length() > 0 && weight != 0) {
                    tv_kll.setText(Math.round(Double.parseDouble(s.toString()) * (energy / weight)) + "");
                } else {
                    tv_kll.setText("0");
                }
            }
        });
        findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String w = et_date.getText().toString().trim();
                if (TextUtils.isEmpty(w)) {
                    ToastUtil.showShortToast(context, "请输入重量");
                    return;
                }
                // The energy is read from the label, so it is the last value computed from the
                // typed weight.
                back(name, w, tv_kll.getText().toString().trim());
                dismiss();
            }
        });
    }

    /** 确定时回调：名称、重量和换算出的热量 */
    protected void back(String name, String weight, String kll) {
        listener.back(name, weight);
    }

    public interface OnBackListener {
        void back(String name, String weight);
    }
}
