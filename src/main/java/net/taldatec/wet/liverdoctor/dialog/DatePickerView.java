/*
 * Bottom dialog wrapping a DatePicker that opens on today's date and returns the chosen date as
 * yyyy-MM-dd text through MyDialogListener. DateString holds the latest formatted date: the
 * constructor fills it from today, and onDateChanged refreshes it from the picker on each change.
 * OK hands DateString to the listener, so the listener gets the value last synced from the picker.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class DatePickerView extends BaseDialog implements
        DatePicker.OnDateChangedListener {

    private MyDialogListener listener;
    private TextView pass, ok, titletext;
    private LayoutInflater inflater;
    private Activity context;
    private Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
    private Date mydate = new Date();
    private DatePicker datePicker;
    private String DateString;
    /**
     * The pattern zero-pads month and day, so month 3 and day 5 format as -03-05.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int year, month, day;

    public DatePickerView(Activity context, MyDialogListener listener) {
        super(context, R.layout.date_picker_view);
        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        setWindowAnimBottom();
        this.context = context;
        this.listener = listener;
        pass = (TextView) findViewById(R.id.date_picker_view_pass);
        ok = (TextView) findViewById(R.id.date_picker_view_ok);
        titletext = (TextView) findViewById(R.id.date_picker_view_title);
        datePicker = (DatePicker) findViewById(R.id.date_picker_view_datepicker);
        setTitle("请选择日期:");
        setButton();
        mycalendar.setTime(mydate);
        year = mycalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePicker.init expects, so no
        // adjustment is made.
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DAY_OF_MONTH);
        // Passing this registers onDateChanged as the picker's change listener.
        datePicker.init(year, month, day, this);
        DateString = sdf.format(mydate);

    }

    private void setTitle(String title) {
        titletext.setText(title);
    }

    private void setButton() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offsets 0-4, 5-7 and 8-10 match the yyyy-MM-dd layout and hold while the year
                // has four digits.
                int year = Integer.parseInt(DateString.substring(0, 4));
                int month = Integer.parseInt(DateString.substring(5, 7));
                int date = Integer.parseInt(DateString.substring(8, 10));
                listener.back(DateString);
                dismiss();
                // onDateChanged ignores its arguments and reads the picker directly, so null and
                // zeros still resync DateString with the picker's current date.
                onDateChanged(null, 0, 0, 0);

            }
        });
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface MyDialogListener {
        public void back(String data);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Built from the picker's getters rather than the callback arguments; both the picker and
        // Calendar use a zero-based month, so month index 11 formats as 12.
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth());
        DateString = sdf.format(mcalendar.getTime());

    }

}
