/*
 * Shows two push-notification toggles backed by SharedPreferencesHelper. initData must run before
 * initView, because the checkboxes are initialised from the stored values, which default to true
 * when missing. Each click then writes that checkbox's new state straight back under its key, so
 * there is no separate save step.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;

public class ActivitySetting extends BaseActivity implements View.OnClickListener {

    private SharedPreferencesHelper mSharedPreferencesHelper;
    private CheckBox mDoctorCb;
    private CheckBox mCareCb;
    /**
     * These defaults of true match the defaults passed to getBoolean and are overwritten in
     * initData anyway.
     */
    private boolean isDoctorSetting = true;
    private boolean isCareSetting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_setting);

        initData();
        initView();
    }

    private void initData() {
        mSharedPreferencesHelper = new SharedPreferencesHelper(this);
        isCareSetting = mSharedPreferencesHelper.getBoolean("platform_msg_push", true);
        isDoctorSetting = mSharedPreferencesHelper.getBoolean("doctor_msg_push", true);
    }

    private void initView() {
        // is_push_cb maps to "doctor_msg_push", and is_push2_cb (held in mCareCb) maps to
        // "platform_msg_push"; onClick must keep the same pairing.
        mDoctorCb = (CheckBox) findViewById(R.id.is_push_cb);
        mDoctorCb.setOnClickListener(this);
        mDoctorCb.setChecked(isDoctorSetting);

        mCareCb = (CheckBox) findViewById(R.id.is_push2_cb);
        mCareCb.setOnClickListener(this);
        mCareCb.setChecked(isCareSetting);

        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("设置");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.is_push_cb:
                // By the time the click listener runs the CheckBox has already toggled, so
                // isChecked() gives the new state to store.
                mSharedPreferencesHelper.putBoolean("doctor_msg_push", ((CheckBox) v).isChecked());
                break;
            case R.id.is_push2_cb:
                mSharedPreferencesHelper.putBoolean("platform_msg_push", ((CheckBox) v).isChecked());
                break;
            default:
                break;
        }
    }
}
