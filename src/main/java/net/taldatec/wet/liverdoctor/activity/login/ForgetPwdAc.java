/*
 * Password reset: the user requests an SMS code for a phone number, then submits that code with a
 * new password. getCode2 checks the phone number; after the server accepts the request, it starts
 * the countdown task on the handler. getPwd2 checks all four fields, RSA-encrypts the password
 * with RSATools.strRSA2 and posts it. Both requests are signed with getSigns after their other
 * fields are set. A successful reset stores the encrypted password under PASSWORD and closes the
 * screen.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.AlterPwd40011;
import net.taldatec.wet.liverdoctor.reqserver.gyh.GetCode40001;
import net.taldatec.wet.liverdoctor.util.RSATools;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class ForgetPwdAc extends BaseActivity implements View.OnClickListener {

    private EditText etPhone, etCode, etPwd, etPwd2;
    private TextView tvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_forget_pwd);
        backs();
        setTitle("找回密码");
        initView();
    }

    @Override
    protected void onResume() {
        MobileAgent.onResume2(this, "密码找回");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("密码找回");
        super.onPause();
    }

    public void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvCode.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

    }

    /**
     * The checks run in this order and stop at the first failure with a toast: phone present,
     * phone exactly 11 characters, code present, password 6 to 15 characters, confirmation present
     * and equal, no special characters.
     */
    void getPwd2() {
        final String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "请输入您的手机号码");
            return;
        }

        // Only the length is checked here; unlike getCode2, this path does not call
        // TextUtil.isMobile.
        if (phone.length() != 11) {
            ToastUtil.showShortToast(this, "请输入您的11位手机号码");
            return;
        }

        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, "请输入您的验证码");
            return;
        }

        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(this, "请输入您的密码");
            return;
        }

        // The length counts trimmed text, so surrounding spaces are ignored: " abc123 " counts as
        // 6 and passes.
        if (pwd.length() < 6 || pwd.length() > 15) {
            ToastUtil.showShortToast(this, "为了你的账户安全请将密码设置在6-15位以内");
            return;
        }

        String pwd2 = etPwd2.getText().toString().trim();

        // pwd is already known to be non-empty, so the first test comes down to pwd2 being empty.
        if (!TextUtils.isEmpty(pwd) && TextUtils.isEmpty(pwd2)) {
            ToastUtil.showShortToast(this, "请再次输入您的密码");
            return;
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.showShortToast(this, "两次密码不一致");
            return;
        }

        if (TextUtil.hasSpecialCharacter(pwd)) {
            ToastUtil.showShortToast(this, "密码只能由数字和字母组成");
            return;
        }

        // Only the encrypted form is sent and stored. It is final so the success callback can save
        // it.
        final String finalStrPwd = RSATools.strRSA2(pwd);

        AlterPwd40011 t = new AlterPwd40011();
        t.OPERATE_TYPE = "40036";
        t.PHONE = phone;
        t.V_CODE = code;
        t.PWD = finalStrPwd;
        t.ROLE = "1";
        t.SIGN = getSigns(t);
        AsynHttpRequest.httpPostGYH(true, this, t, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean f, String msg) {
                // The stored PASSWORD value is the RSA output, not the plain text.
                edForAll.putString("PASSWORD", finalStrPwd).commit();
                ToastUtil.showShortToast(ForgetPwdAc.this, msg);
                finish();
            }

            @Override
            public void onRequestFail(int errcode, String msg) {
                ToastUtil.showShortToast(ForgetPwdAc.this, TextUtils.isEmpty(msg) ? "密码重置失败" : msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] rawJsonData, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(ForgetPwdAc.this, "网络异常，请稍后重试");
            }
        });
    }

    void getCode2() {
        final String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "请输入手机号码");
            return;
        }

        if (phone.length() != 11) {
            ToastUtil.showShortToast(this, "请输入您的11位手机号码");
            return;
        }
        if (!TextUtil.isMobile(phone)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }
        GetCode40001 t = new GetCode40001();
        t.OPERATE_TYPE = "40001";
        t.PHONE = phone;
        t.BUSS_TYPE = "6";
        t.SIGN = getSigns(t);
        AsynHttpRequest.httpPostGYH(true, this, t, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean f, String msg) {
                ToastUtil.showShortToast(ForgetPwdAc.this, "已向您的注册手机发送验证码，请注意查收");
                // The countdown starts only after the server accepts the request. Setting count to
                // 60 before posting restarts the count from full.
                count = 60;
                handler.post(task);
            }

            @Override
            public void onRequestFail(int errcode, String msg) {
                ToastUtil.showShortToast(ForgetPwdAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] rawJsonData, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(ForgetPwdAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Seconds left on the countdown, shared between getCode2, which resets it, and task, which
     * decrements it.
     */
    private int count = 60;
    private Handler handler = new Handler();
    // Counts down once per second while the code button is disabled
    Runnable task = new Runnable() {

        @Override
        public void run() {
            // Trace from 60: the first run shows 59 and reschedules itself. The pass that takes
            // count from 2 to 1 shows 1; the next pass finds count at 1, re-enables the button and
            // stops rescheduling.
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
    public void onClick(View v) {
        // The submit button and the code label are the two views registered in initView.
        switch (v.getId()) {
            case R.id.btn_submit:
                getPwd2();
                break;
            case R.id.tv_code:
                getCode2();
                break;

            default:
                break;
        }
    }

}
