/*
 * Full-width bottom dialog that lets the user pick one whole number between two bounds and returns
 * it as text through MyDialogListener. One constructor is used for years, and the other also fills
 * a unit label from company. Both set the range before the starting value. Both wire the same OK
 * and cancel buttons through setButton, which must run after ok and pass are looked up.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class ChooseNumberDialog extends BaseDialog {

    private MyDialogListener listener;
    private TextView pass, ok, titletext, tv_company;
    private LayoutInflater inflater;
    private Activity context;
    private NumberPicker numberPicker;

    /**
     * year is the initial picker value and startYear to endYear the inclusive range; 1950, 2000
     * and 1990 opens on 1990 with 51 choices.
     */
    public ChooseNumberDialog(Activity context, int year, int startYear, int endYear, MyDialogListener listener) {
        super(context, R.layout.dl_choose_year);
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
        numberPicker = (NumberPicker) findViewById(R.id.date_picker_view_datepicker);
        // Minimum and maximum are set before setValue so the starting value is placed within the
        // caller's range rather than the picker's defaults.
        numberPicker.setMinValue(startYear);
        numberPicker.setMaxValue(endYear);
        numberPicker.setValue(year);
        setTitle("请选择:");
        setButton();

    }

    /**
     * Same setup as the year constructor, with startNum to endNum as the inclusive range and an
     * optional unit label beside the picker.
     */
    public ChooseNumberDialog(Activity context, int year, int startNum, int endNum, String company, MyDialogListener listener) {
        super(context, R.layout.dl_choose_year);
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
        tv_company = (TextView) findViewById(R.id.tv_company);
        // A null or empty company keeps whatever text the layout gives tv_company.
        if (!TextUtils.isEmpty(company)) {
            tv_company.setText(company);
        }
        numberPicker = (NumberPicker) findViewById(R.id.date_picker_view_datepicker);
        numberPicker.setMinValue(startNum);
        numberPicker.setMaxValue(endNum);
        numberPicker.setValue(year);
        setTitle("请选择:");
        setButton();

    }

    private void setTitle(String title) {
        titletext.setText(title);
    }

    private void setButton() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked value goes out as its decimal string: with startNum 1, endNum 10 and
                // a pick of 7, the listener gets "7".
                listener.back(numberPicker.getValue() + "");
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        // Cancel only closes; the listener is not called.
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface MyDialogListener {
        public void back(String number);
    }
}
