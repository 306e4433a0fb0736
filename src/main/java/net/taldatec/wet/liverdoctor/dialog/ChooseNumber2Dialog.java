/*
 * Full-width bottom dialog for picking a count from 1 to 500, starting at 100, that also shows a
 * live energy figure equal to the count times hgkf. The picker's change listener keeps that label
 * current. OK hands the count, not the energy, back as decimal text before closing.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class ChooseNumber2Dialog extends BaseDialog {
    private MyDialogListener listener;
    private TextView pass, ok, titletext;
    private LayoutInflater inflater;
    private Activity context;
    private NumberPicker numberPicker;

    public ChooseNumber2Dialog(Activity context, int hgkf, MyDialogListener listener) {
        super(context, R.layout.dl_choose_number);
        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is taken from the activity's default display and written back into the window
        // attributes.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        setWindowAnimBottom();
        this.context = context;
        this.listener = listener;
        pass = (TextView) findViewById(R.id.date_picker_view_pass);
        ok = (TextView) findViewById(R.id.date_picker_view_ok);
        titletext = (TextView) findViewById(R.id.date_picker_view_title);
        numberPicker = (NumberPicker) findViewById(R.id.date_picker_view_datepicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(500);
        // The energy label below starts at 100 * hgkf to match this initial value; with hgkf 52 it
        // reads 5200.
        numberPicker.setValue(100);
        ((TextView) findViewById(R.id.tv_nengliang)).setText((100 * hgkf) + "/大卡");

        // Recomputed on every change: moving from 100 to 3 with hgkf 52 sets the label to 156.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ((TextView) findViewById(R.id.tv_nengliang)).setText((hgkf * newVal) + "/大卡");
            }
        });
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
                // Appending an empty string turns the int into its decimal text, so a pick of 100
                // sends "100".
                listener.back(numberPicker.getValue() + "");
                dismiss();
            }
        });
        // Cancel closes without calling the listener.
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
