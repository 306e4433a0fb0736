/*
 * Bottom dialog with two radio buttons that edits a gender label held in the given TextView. It
 * reads that label to preselect a button and tracks the checked button in sex, with 0 for rb_boy
 * and 1 for rb_girl. On OK it writes the matching text back into the TextView.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.BasicInfoAc;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class ChooseSexView extends BaseDialog {

    /**
     * Overwritten in the constructor before any handler can read it.
     */
    private int sex = 1;

    public ChooseSexView(Activity context, final TextView t) {
        super(context, R.layout.dl_sex);
        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
         params.width = display.getWidth();
        getWindow().setAttributes(params);
        setWindowAnimBottom();

        RadioButton rb_man = (RadioButton) findViewById(R.id.rb_boy);
        rb_man.setChecked(true);
        // Set by hand because the change listener is not attached yet, so checking buttons here
        // does not update sex.
        sex = 0;
        // The comparison is trimmed, so surrounding spaces still match; any other text, including
        // empty, keeps rb_boy checked.
        if (t.getText().toString().trim().equals("女")) {
            RadioButton rb_women = (RadioButton) findViewById(R.id.rb_girl);
            rb_women.setChecked(true);
            sex = 1;
        }

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_sex);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rb_boy:
                        sex = 0;
                        break;
                    case R.id.rb_girl:
                        sex = 1;
                        break;
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Only 0 and 1 are ever stored in sex, so exactly one branch writes the label.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sex == 0)
                    t.setText("男");
                else if (sex == 1)
                    t.setText("女");

                // Only when the host is BasicInfoAc does it call upInfo on the static
                // BasicInfoAc.ac, and that call comes after the TextView holds the new text.
                if (context instanceof BasicInfoAc) {

                    BasicInfoAc.ac.upInfo();

                }

                dismiss();


            }
        });

    }


}
