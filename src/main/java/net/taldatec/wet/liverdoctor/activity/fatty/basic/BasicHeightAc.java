/*
 * Height step of a basic-info wizard. A ruler lets the user pick a height from 120 to 200, and the
 * result goes into public fields that other steps read through the static ac handle. The default
 * height and the icon come from the sex chosen in BasicSexAc, so that screen must still be alive.
 * Next opens BasicWeightAc.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.DecimalScaleRulerView2;

public class BasicHeightAc extends BaseActivity {
    private DecimalScaleRulerView2 dsr_height;
    private ImageView iv_sex;
    private TextView tv_my_height;
    public String height = "160";
    public float heights = 160;
    /**
     * Set in onCreate and cleared in onDestroy; later steps read height from it only while this
     * screen exists.
     */
    public static BasicHeightAc ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_basic_height);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_my_height = (TextView) findViewById(R.id.tv_my_height);
        dsr_height = (DecimalScaleRulerView2) findViewById(R.id.dsr_height);
        // The ruler starts at heights (160 here) and covers 120 to 200; the 10 is passed to the
        // view's own parameters unchanged.
        dsr_height.initViewParam(heights, 120, 200, 10);
        dsr_height.setValueChangeListener(new DecimalScaleRulerView2.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_my_height.setText("" + (int) value);
                // height keeps the float's text form, so a pick of 172 stores "172.0", while the
                // label shows the whole number 172.
                height = value + "";
                heights = value;
            }
        });
        // Sex "1" sets a default of 175, and any other value sets 168; both overwrite the earlier
        // 160 in the fields and in the label.
        if (BasicSexAc.ac.sex.equals("1")) {
            iv_sex.setImageResource(R.drawable.ic_kt_man);
            height = "175";
            heights = 175;
            tv_my_height.setText(height);
        } else {
            iv_sex.setImageResource(R.drawable.ic_kt_woman);
            height = "168";
            heights = 168;
            tv_my_height.setText(height);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                startActivityForResult(new Intent(this, BasicWeightAc.class), 1001);
                break;
        }
    }
}
