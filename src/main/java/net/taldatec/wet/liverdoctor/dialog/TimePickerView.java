/*
 * Shows a full-width bottom dialog with a 24-hour TimePicker and returns the chosen time as
 * zero-padded HH:mm text. DateString is built once from the picker's starting time and rebuilt on
 * each time change, so OK hands the listener the time currently shown; the cancel view closes
 * without a callback.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 自定义对话框
 */
public class TimePickerView extends BaseDialog {

    private Activity context;
    private LayoutInflater inflater;
    private TimePicker datePicker;
    private TextView pass;
    private TextView ok;
    private TextView titletext;
    private MyDialogListener listener;
    private String hour;
    private String min;
    /**
     * Last formatted time, shared between the change listener and the OK click; hour and min hold
     * its two padded parts.
     */
    private String DateString;

    public interface MyDialogListener {
        public void back(String time);
    }

    public TimePickerView(Activity context, MyDialogListener listener) {
        super(context, R.layout.time_picker_view);
        Display d = context.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.width = d.getWidth();    //宽度为屏幕宽度

        getWindow().setAttributes(p);
        // 设置窗口弹出动画
        setWindowAnimBottom();
        this.context = context;
        this.listener = listener;
        pass = (TextView) findViewById(R.id.date_picker_view_pass);
        ok = (TextView) findViewById(R.id.date_picker_view_ok);
        titletext = (TextView) findViewById(R.id.date_picker_view_title);
        datePicker=(TimePicker)findViewById(R.id.date_picker_view_datepicker);
        datePicker.setIs24HourView(true);
        datePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Values below ten get a leading zero: hour 9 and minute 5 become 09:05, while 14
                // and 30 stay 14:30.
                if (datePicker.getCurrentHour() < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = "" + hourOfDay;
                }
                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = "" + minute;
                }
                DateString = hour + ":" + min;
            }
        });
        // Seeds the text from the picker's current values, since the listener runs on changes and
        // OK may be pressed before any change.
        if (datePicker.getCurrentHour() < 10) {
            hour = "0" + datePicker.getCurrentHour();
        } else {
            hour = "" + datePicker.getCurrentHour();
        }
        if (datePicker.getCurrentMinute() < 10) {
            min = "0" + datePicker.getCurrentMinute();
        } else {
            min = "" + datePicker.getCurrentMinute();
        }
        DateString = hour + ":" + min;
        // Click listeners are wired last, after DateString already has a value.
        setButton();
    }

    // 自定义标题
    private void setTitle(String str) {
        titletext.setText(str);
    }


    // 事件监听
    private void setButton() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the string as it stands; the picker is not re-read here.
                listener.back(DateString);
                dismiss();
            }
        });
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
