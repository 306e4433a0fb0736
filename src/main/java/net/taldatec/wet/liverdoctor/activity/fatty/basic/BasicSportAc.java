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
 * 运动情况：sport 为 "0" 基本不运动、"1" 偶尔运动、"2" 经常运动，未选时为空；BasicShapeAc 通过 ac 读取
 */
public class BasicSportAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public String sport = "";
    public static BasicSportAc ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_basic_sport);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        ((RadioGroup) findViewById(R.id.rg_motion)).setOnCheckedChangeListener(this);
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
                if (TextUtils.isEmpty(sport)) {
                    ToastUtil.showShortToast(this, "请选择您的运动情况");
                    return;
                }
                startActivityForResult(new Intent(this, BasicInfoAc.class), 1001);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_motion_1:
                sport = "0";
                break;
            case R.id.rb_motion_2:
                sport = "1";
                break;
            case R.id.rb_motion_3:
                sport = "2";
                break;
        }
    }
}
