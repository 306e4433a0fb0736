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

/**
 * 职业：job 为 "1" 脑力劳动、"2" 轻体力劳动、"3" 重体力劳动，未选时为空；BasicShapeAc 通过 ac 读取
 */
public class BasicJobAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public String job = "";
    public static BasicJobAc ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_basic_job);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        ((RadioGroup) findViewById(R.id.rg_job)).setOnCheckedChangeListener(this);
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
                if (TextUtils.isEmpty(job)) {
                    ToastUtil.showShortToast(this, "请选择您的职业");
                    return;
                }
                startActivityForResult(new Intent(this, BasicSportAc.class), 1001);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_job_1:
                job = "1";
                break;
            case R.id.rb_job_2:
                job = "2";
                break;
            case R.id.rb_job_3:
                job = "3";
                break;
        }
    }
}
