/*
 * Fills a radio group with a fixed list of hospital names, one button per name, with the first one
 * checked.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

/**
 * 选择医院
 */
public class SelectHospitalAc extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_hospital);
        backs();
        setTitle("选择医院");
        // Runs after setContentView, because it looks up the group in the inflated layout.
        fillSelectData();
    }

    private void fillSelectData() {
        RadioGroup hospitalGroup = (RadioGroup) findViewById(R.id.rg_select_hospital);
        String[] hospitals = {"a医院","b医院"};
        int len = hospitals.length;
        // One params object is shared by every button: full width and wrapped height.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < len; i++) {
            // Each button is inflated without a parent, so its layout params are set explicitly
            // before it is added.
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.rb_tip_off_select, null);
            radioButton.setLayoutParams(params);
            radioButton.setText(hospitals[i]);
            // Each button's id equals its index, so the checked id of the group maps straight into
            // hospitals.
            radioButton.setId(i);
            // Only index 0 starts checked, so the group opens with the first hospital selected.
            radioButton.setChecked(i==0);
            hospitalGroup.addView(radioButton);
        }
    }


}
