/*
 * First step of the basic-info wizard, where the user picks a sex. The choice is stored as a code
 * in a public field that later steps read through the static ac handle, and Next opens
 * BasicHeightAc only once a sex has been picked.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class BasicSexAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Empty until a radio button is checked; after that it is "1" or "2", and BasicHeightAc
     * compares it with "1" to choose its defaults.
     */
    public String sex = "";
    /**
     * Set in onCreate and cleared in onDestroy, so readers see null once this screen is gone.
     */
    public static BasicSexAc ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_basic_sex);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        RadioGroup rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        rgSex.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // Blocks moving on while no choice has been made and shows a prompt instead.
                if (TextUtils.isEmpty(sex)) {
                    ToastUtil.showShortToast(BasicSexAc.this, "请选择您的性别");
                    return;
                }
                startActivityForResult(new Intent(BasicSexAc.this, BasicHeightAc.class), 1001);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any checked id other than the two buttons leaves the previous value in place.
        switch (checkedId) {
            case R.id.rb_man:
                sex = "1";
                break;
            case R.id.rb_woman:
                sex = "2";
                break;
        }
    }
}
