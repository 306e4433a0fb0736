package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 录入一个数值（体重、围度等），title 为提示，unit 为单位；“更多”跳到详细录入
 */
public class BlueEditDialog2 extends BaseDialog {

    public BlueEditDialog2(final Context context, String title, String unit, final OnBackListener listener) {
        super(context, R.layout.dl_blue_edit2);
        setWindowAnimBottom();
        final EditText et_value = (EditText) findViewById(R.id.et_value);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_unit)).setText(unit);
        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.more();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = et_value.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.showShortToast(context, "请输入内容");
                    return;
                }
                dismiss();
                listener.back(value);
            }
        });
    }

    public interface OnBackListener {
        void back(String value);

        void more();
    }
}
