/*
 * Lets the user pick a weight on a ruler view and classifies it by BMI into a type code from "1"
 * to "4", checking the matching radio button; the user may override it by tapping another button.
 * Height comes from BasicHeightAc.ac and the starting weight from BasicSexAc.ac, so both earlier
 * screens must still be alive when initView runs. weight and type stay in public fields that are
 * read through the static ac. btn_next opens BasicJobAc only once type is set.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DecimalScaleRulerView;

/**
 * 体重管理
 */
public class BasicWeightAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreate before the layout is loaded and cleared in onDestroy. BasicShapeAc reads
     * weight, type and the other public fields through it.
     */
    public static BasicWeightAc ac;
    private ImageView iv_sex;
    private TextView tv_my_height;
    private DecimalScaleRulerView dsr_weight;

    /**
     * weight is the whole-number text of weights, and bmis holds the last computed BMI as text.
     * type is the code that BasicShapeAc sends as SHAPE; it stays empty until a BMI is computed.
     */
    public String weight = "50",bmis="";
    public float weights = 50f;
    public String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac=this;
        setContentView(R.layout.ac_basic_weight);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }

    void initView() {
        iv_sex= (ImageView) findViewById(R.id.iv_sex);
        tv_my_height= (TextView) findViewById(R.id.tv_my_height);
        dsr_weight= (DecimalScaleRulerView) findViewById(R.id.dsr_weight);
        dsr_weight.initViewParam(weights, 40, 150, 10);
        dsr_weight.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The value is truncated, not rounded, for both the label and weight: 62.7 shows
                // as "62", while weights keeps 62.7.
                tv_my_height.setText(""+(int)value);
                weight=""+(int)value;
                weights=value;
                // Height is divided by 100 before squaring. With heights 170 and weights 60, the
                // result is 60 / (1.7 × 1.7) ≈ 20.76, which gives type "2".
                float bmi=weights/((BasicHeightAc.ac.heights/100f)*(BasicHeightAc.ac.heights/100f));
                bmis=""+bmi;
                // Bands: below 18.5 gives "1", from 18.5 up to but not including 24 gives "2",
                // from 24 up to 28 gives "3", and 28 and above gives "4". Checking the button also
                // fires onCheckedChanged, which sets the same code.
                if (bmi<18.5f){
                    type="1";
                    ((RadioButton) findViewById(R.id.rb_pianshou)).setChecked(true);
                }else if (bmi>=18.5f&&bmi<24f){
                    type="2";
                    ((RadioButton) findViewById(R.id.rb_biaozhun)).setChecked(true);
                }else if (bmi>=24f&&bmi<28f){
                    type="3";
                    ((RadioButton) findViewById(R.id.rb_pianpang)).setChecked(true);
                }else if (bmi>=28f){
                    type="4";
                    ((RadioButton) findViewById(R.id.rb_feipang)).setChecked(true);
                }
            }
        });
        // Any sex value other than "1" takes the second branch, so the starting weight is either
        // 60 or 45.
        if (BasicSexAc.ac.sex.equals("1")){
            iv_sex.setImageResource(R.drawable.ic_kt_man);
            weight="60";
            weights=60f;
            tv_my_height.setText(weight);
        }else {
            iv_sex.setImageResource(R.drawable.ic_kt_woman);
            weight="45";
            weights=45f;
            tv_my_height.setText(weight);
        }
        ((RadioGroup) findViewById(R.id.rg_weight)).setOnCheckedChangeListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);


        // Repeats the ruler listener's classification for the sex-based starting weight, so a type
        // is chosen before the ruler moves. Keep these bands in sync with the listener.
        float bmi=weights/((BasicHeightAc.ac.heights/100f)*(BasicHeightAc.ac.heights/100f));
        bmis=""+bmi;
        if (bmi<18.5f){
            type="1";
            ((RadioButton) findViewById(R.id.rb_pianshou)).setChecked(true);
        }else if (bmi>=18.5f&&bmi<24f){
            type="2";
            ((RadioButton) findViewById(R.id.rb_biaozhun)).setChecked(true);
        }else if (bmi>=24f&&bmi<28f){
            type="3";
            ((RadioButton) findViewById(R.id.rb_pianpang)).setChecked(true);
        }else if (bmi>=28f){
            type="4";
            ((RadioButton) findViewById(R.id.rb_feipang)).setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(type)){
                    ToastUtil.showShortToast(this,"请选择您的体型");
                    return;
                }
                startActivityForResult(new Intent(this, BasicJobAc.class),1001);
                break;
        }
    }

    /**
     * A tapped radio button overrides the computed code until the ruler next moves and recomputes
     * it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId){
            case R.id.rb_feipang:
                type="4";
                break;
            case R.id.rb_pianpang:
                type="3";
                break;
            case R.id.rb_biaozhun:
                type="2";
                break;
            case R.id.rb_pianshou:
                type="1";
                break;
        }
    }
}
