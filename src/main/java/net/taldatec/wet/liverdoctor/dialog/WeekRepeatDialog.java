/*
 * Shows a full-width dialog from the bottom of the screen with seven day check boxes. On confirm,
 * it reports the selection to the caller as two parallel comma-joined strings, always in
 * Monday-to-Sunday order: one of codes W1 to W7 and one of Chinese weekday names. Cancel only
 * closes the dialog and never calls the listener. The check boxes are looked up after the click
 * handlers are attached, which works because only the confirm handler reads them, and that runs
 * later.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class WeekRepeatDialog extends BaseDialog {

    CheckBox cb_1;
    CheckBox cb_2;
    CheckBox cb_3;
    CheckBox cb_4;
    CheckBox cb_5;
    CheckBox cb_6;
    CheckBox cb_7;

    /**
     * The confirm handler builds these two strings. They start empty, so confirming with nothing
     * checked passes two empty strings to the listener.
     */
    String week="";
    String repeat="";

    public WeekRepeatDialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_week_repeat);
        setWindowMatch();
        setWindowAnimBottom();
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked box appends a comma and then its token, so checking Monday and
                // Wednesday builds ",W1,W3" and ",星期一,星期三".
                if (cb_1.isChecked()){
                    repeat += ",W1";
                    week += ",星期一";
                }
                if (cb_2.isChecked()){
                    repeat += ",W2";
                    week += ",星期二";
                }
                if (cb_3.isChecked()){
                    repeat += ",W3";
                    week += ",星期三";
                }
                if (cb_4.isChecked()){
                    repeat += ",W4";
                    week += ",星期四";
                }
                if (cb_5.isChecked()){
                    repeat += ",W5";
                    week += ",星期五";
                }
                if (cb_6.isChecked()){
                    repeat += ",W6";
                    week += ",星期六";
                }
                if (cb_7.isChecked()){
                    repeat += ",W7";
                    week += ",星期日";
                }
                // The leading comma is stripped only when something was checked, turning ",W1,W3"
                // into "W1,W3". The guard keeps substring from running on an empty string, and
                // week is trimmed with it because both strings gain one token per box.
                if (!TextUtils.isEmpty(repeat)){
                    repeat = repeat.substring(1);
                    week = week.substring(1);
                }
                listener.back(repeat,week);
                dismiss();
            }
        });

        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_4 = (CheckBox) findViewById(R.id.cb_4);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);
        cb_6 = (CheckBox) findViewById(R.id.cb_6);
        cb_7 = (CheckBox) findViewById(R.id.cb_7);

    }

    /**
     * Receives the code list first and the display names second, in matching order.
     */
    public interface OnBackListener{
        void back(String repeat, String week);
    }
}
