/*
 * Lets a signed-in user confirm a new mobile number. The typed number is checked, a verification
 * code is requested, the code button counts down, and then the code is submitted. Once the server
 * accepts, the number is saved locally and the screen returns RESULT_OK. getCode2 and alterPhone2
 * run the same three phone checks. The success callback of the code request and the Runnable task
 * share the countdown state (count, handler, task), and that state drives the label of tvCode once
 * per second. The agreement link opens RuleAc.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.AlterAccount40010;
import net.taldatec.wet.liverdoctor.reqserver.gyh.GetCode40001;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 修改手机号
 */
public class ModifyPhoneAc extends BaseActivity implements
        View.OnClickListener {


    private EditText etPhone, etCode;
    private TextView tvCode;


    /**
     * Seconds left on the code button. It is reset to 60 each time a code request succeeds and
     * then lowered by task.
     */
    private int count = 60;
    /**
     * Created during construction on the UI thread, so task runs on that thread and can change
     * tvCode directly.
     */
    private Handler handler = new Handler();
    /**
     * One countdown step. While count is above 1, it lowers count, shows the new value and posts
     * itself again 1000 ms later; when count reaches 1, it enables the button again. Starting from
     * 60, the labels run from 59 down to 1 and the button comes back on the 60th run, about 59
     * seconds after the first. The button is disabled meanwhile, so taps on it do not start
     * another code request.
     */
    Runnable task = new Runnable() {
        public void run() {
            if (count > 1) {
                count--;
                tvCode.setEnabled(false);
                tvCode.setText("获取验证码(" + count + "秒)");
                handler.postDelayed(this, 1000);
            } else {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_phone);
        backs();
        setTitle("手机验证");
        initView();
    }

    /**
     * 初始化布局
     */
    void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvCode = (TextView) findViewById(R.id.tv_code);

        // Listens on the view by its id; tvCode, found above, is the same view.
        findViewById(R.id.tv_code).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.btn_yanzheng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.tv_code:
                getCode2();
                break;
            // 协议
            case R.id.tv_xieyi:
                startActivity(new Intent(this, RuleAc.class));
                break;
            // 确定
            case R.id.btn_yanzheng:
                alterPhone2();
                break;
        }
    }

    /**
     * 获取验证码
     */
    void getCode2() {
        // The checks run in order and stop at the first failure, each with its own toast: empty,
        // not 11 characters, then TextUtil.isMobile. A 10-digit entry therefore gets the length
        // message, not the format message.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(ModifyPhoneAc.this, "请输入您的手机号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showShortToast(ModifyPhoneAc.this, "请输入您的11位手机号码");
            return;
        }

        if (!TextUtil.isMobile(phone)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }

        GetCode40001 getCode40001 = new GetCode40001();
        getCode40001.OPERATE_TYPE = "40001";
        getCode40001.PHONE = phone;
        // 5 修改手机号
        getCode40001.BUSS_TYPE = "5";
        // getSigns receives the request after every other field is filled, so the signature is the
        // last assignment.
        getCode40001.SIGN = getSigns(getCode40001);

        AsynHttpRequest.httpPostGYH(true, ModifyPhoneAc.this, getCode40001,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String data) {
                        ToastUtil.showShortToast(ModifyPhoneAc.this, "已向您的手机发送验证码，请注意查收");
                        count = 60;
                        // The countdown starts only after the server accepts the request. Both
                        // failure callbacks are empty, so a refused or failed request shows
                        // nothing and leaves the button enabled.
                        handler.post(task);
                    }

                    @Override
                    public void onRequestFail(int statusCode, String data) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean httpError, int statusCode, byte[] responseBody, Map<String, String> header) {
                    }
                });

    }

    /**
     * 修改手机号
     */
    void alterPhone2() {
        // Final so that the success callback can save it. The same phone checks as in getCode2 run
        // before the code is checked for emptiness.
        final String strPhone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showShortToast(ModifyPhoneAc.this, "请输入您的手机号码");
            return;
        }
        if (strPhone.length() != 11) {
            ToastUtil.showShortToast(ModifyPhoneAc.this, "请输入您的11位手机号码");
            return;
        }
        if (!TextUtil.isMobile(strPhone)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }
        String strCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(strCode)) {
            ToastUtil.showShortToast(ModifyPhoneAc.this, "请输入您的验证码");
            return;
        }
        // The request carries the typed code, the ID and TOKEN stored in spForAll, and role 1; an
        // empty string is used for any stored value that is missing.
        AlterAccount40010 alterAccount40010 = new AlterAccount40010();
        alterAccount40010.OPERATE_TYPE = "40010";
        alterAccount40010.V_CODE = strCode;
        alterAccount40010.UID = spForAll.getString("ID", "");
        alterAccount40010.TOKEN = spForAll.getString("TOKEN", "");
        alterAccount40010.ROLE="1";
        alterAccount40010.SIGN = getSigns(alterAccount40010);
        AsynHttpRequest.httpPostGYH(true, ModifyPhoneAc.this, alterAccount40010,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String data) {
                        // On success the typed number is stored under PHONE and RESULT_OK is set
                        // before finishing, so a caller that started this screen for a result can
                        // tell the change went through.
                        edForAll.putString("PHONE", strPhone).commit();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int statusCode, String data) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean httpError, int statusCode, byte[] responseBody, Map<String, String> header) {
                    }
                });

    }
}
