/*
 * Bottom dialog for entering one measured value. OkCancelDialog handles OK and cancel and requires
 * the value field. This class sets the prompt and unit, and makes "more" close the dialog and call
 * listener.more().
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

/**
 * 录入一个数值（体重、围度等），title 为提示，unit 为单位；“更多”跳到详细录入
 */
public class BlueEditDialog2 extends OkCancelDialog {

    public BlueEditDialog2(Context context, String title, String unit, final OnBackListener listener) {
        super(context, R.layout.dl_blue_edit2, R.id.et_value, true, listener);
        setWindowAnimBottom();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_unit)).setText(unit);
        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.more();
            }
        });
    }

    /**
     * back(String) here is the same method as OnText.back, so one implementation serves both.
     */
    public interface OnBackListener extends OnText {
        void back(String value);

        void more();
    }
}
