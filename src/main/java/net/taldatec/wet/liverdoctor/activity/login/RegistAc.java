/*
 * Registration screen. It collects a phone number, an SMS code, the password twice, a nickname and
 * an optional referral code, validates them locally and sends one register request. The referral
 * field can be prefilled from getCodeTxt or filled by scanning a QR code. For a scan, onClick
 * starts MipcaActivityCapture with request code 0, onActivityResult passes the scanned text to
 * erMipca, and the server's answer is written into etRcode. Requesting a code drives the same
 * count, handler and task countdown on tvCode. onResume and onPause report the page to MobileAgent
 * under one name.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.New_MUserCenterBeanEr;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.New_MUserCenterFragment130015;
import net.taldatec.wet.liverdoctor.reqserver.gyh.GetCode40001;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Register40002;
import net.taldatec.wet.liverdoctor.util.RSATools;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 用户注册
 */
public class RegistAc extends BaseActivity implements View.OnClickListener {
    EditText etPhone, etCode, etPwd, etPwdAgain, etNick, etRcode;
    TextView tvCode;

    /**
     * Seconds shown on the code button; it is set back to 60 by each successful code request.
     */
    private int count = 60;
    /**
     * Bound to the UI thread's looper because it is created during construction, so task may
     * update tvCode.
     */
    private Handler handler = new Handler();
    /**
     * Lowers count once per second while it is above 1, keeping the button disabled. Starting from
     * 60, it shows 59 down to 1 and then re-enables the button on the next run.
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
        // ADJUST_RESIZE makes the window resize instead of being covered when the soft keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_regist);
        backs();
        setTitle("用户注册");
        initView();
    }

    @Override
    protected void onResume() {
        // The page name passed here matches the one in onPause, so the two reports refer to the
        // same page.
        MobileAgent.onResume2(this,"注册");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("注册");
        super.onPause();
    }

    /**
     * 初始化布局
     */
    void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdAgain = (EditText) findViewById(R.id.et_pwd_again);
        etNick = (EditText) findViewById(R.id.et_nick);
        etRcode = (EditText) findViewById(R.id.et_rcode);
        // getCodeTxt is called up to three times. A non-empty value prefills the referral field,
        // and the cursor is placed after its last character.
        if(!TextUtils.isEmpty(getCodeTxt())){
            etRcode.setText(getCodeTxt());
            etRcode.setSelection(getCodeTxt().length());
        }
        tvCode = (TextView) findViewById(R.id.tv_code);

        tvCode.setOnClickListener(this);
        findViewById(R.id.iv_rcode).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_regist)).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.cb_regist)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((CheckBox) findViewById(R.id.cb_regist)).setChecked(true);
                ToastUtil.showShortToast(RegistAc.this,"为保障您的个人权益和更好的服务，请在注册前仔细阅读并同意注册协议，否则肝友汇无法为您提供优质的服务");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.tv_code:
                getCode2();
                break;
            // 二维码
            case R.id.iv_rcode:
                // Request code 0 is the value onActivityResult checks to send the scan result to
                // erMipca.
                startActivityForResult(new Intent(RegistAc.this,
                        MipcaActivityCapture.class), 0);
                break;
            // 注册
            case R.id.btn_regist:
                regist2();
                break;
            // 协议
            case R.id.tv_xieyi:
                startActivity(new Intent(this, RuleAc.class));
                break;
        }
    }

    /**
     * 扫码二维码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Any return without an intent is ignored. A Data.NICKNAME return that carries an intent
        // closes this screen.
        if (intent==null){return;}
        if(requestCode==Data.NICKNAME){
            finish();
        }
        // Only a scan started with request code 0 that ended with RESULT_OK is passed on, using
        // the resultString extra.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (intent != null) {
                erMipca(intent.getStringExtra("resultString"));
            }
        }
    }

    /**
     * 识别二维码
     */
    private void erMipca(String erCode) {

        // Sends the scanned text as CONTENT with POSITION "register" and empty USER_ID and TYPE.
        // On success the returned RESULT replaces the referral field, overwriting any prefilled or
        // earlier scanned value. A server refusal shows the server's message; a transport error
        // shows a no-network toast.
        New_MUserCenterFragment130015 mUserCenterFragmentParam = new New_MUserCenterFragment130015();
        mUserCenterFragmentParam.OPERATE_TYPE = "130015";
        mUserCenterFragmentParam.CONTENT = erCode;
        mUserCenterFragmentParam.USER_ID = "";
        mUserCenterFragmentParam.TYPE = "";
        mUserCenterFragmentParam.POSITION = "register";
        AsynHttpRequest.httpPost(true, RegistAc.this, "https://www.app-host.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                mUserCenterFragmentParam, New_MUserCenterBeanEr.class,
                new JsonHttpRepSuccessListener<New_MUserCenterBeanEr>() {
                    @Override
                    public void onRequsetSuccess(New_MUserCenterBeanEr obj, String data) {
                        etRcode.setText(obj.RESULT);
                    }

                    @Override
                    public void onRequestFail(int statusCode, String data) {
                        ToastUtil.showShortToast(RegistAc.this, data);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean httpError, int statusCode,
                                        byte[] responseBody, Map<String, String> header) {
                        ToastUtil.showShortToast(RegistAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * 获取验证码
     */
    void getCode2() {
        // The phone checks stop at the first failure: empty, not 11 characters, then
        // TextUtil.isMobile, each with its own toast.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(RegistAc.this, "请输入手机号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showShortToast(RegistAc.this, "请输入您的11位手机号码");
            return;
        }
        if (!TextUtil.isMobile(phone)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }


        GetCode40001 getCode40001 = new GetCode40001();
        getCode40001.OPERATE_TYPE = "40001";
        getCode40001.PHONE = phone;
        // Business type 4 for registration; the phone-change screen sends 5 for the same
        // operation.
        getCode40001.BUSS_TYPE = "4";
        getCode40001.SIGN = getSigns(getCode40001);

        AsynHttpRequest.httpPostGYH(true, RegistAc.this, getCode40001,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String data) {
                        ToastUtil.showShortToast(RegistAc.this, "已向您的手机发送验证码，请注意查收");
                        count = 60;
                        // The countdown begins only on success. A refusal shows the server's text
                        // and leaves the button usable.
                        handler.post(task);
                    }

                    @Override
                    public void onRequestFail(int statusCode, String data) {
                        ToastUtil.showShortToast(RegistAc.this, data);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean httpError, int statusCode, byte[] responseBody, Map<String, String> header) {
                        ToastUtil.showShortToast(RegistAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * 用户注册
     */
    void regist2() {

        // All fields are read first and then checked in a fixed order that stops at the first
        // failure. The order is: phone present and 11 characters; code present; both passwords
        // present; each password 6 to 15 characters; the two passwords equal; pwd free of special
        // characters per TextUtil; then the nickname present, 2 to 8 characters, and free of
        // special characters. For example, pwd "abc12" with pwdAgain "abc123" fails the length
        // rule before the equality rule is reached.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdAgain = etPwdAgain.getText().toString().trim();
        String nick = etNick.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(RegistAc.this, "请输入您的手机号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showShortToast(RegistAc.this, "请输入您的11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(RegistAc.this, "请输入您的验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(RegistAc.this, "请输入您的密码");
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.showShortToast(RegistAc.this, "请再次输入您的密码");
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 15) {
            ToastUtil.showShortToast(RegistAc.this, "为了你的账户安全请将密码设置在6-15位以内");
            return;
        }
        if (pwdAgain.length() < 6 || pwdAgain.length() > 15) {
            ToastUtil.showShortToast(RegistAc.this, "为了你的账户安全请将密码设置在6-15位以内");
            return;
        }
        if (!pwdAgain.equals(pwd)) {
            ToastUtil.showShortToast(RegistAc.this, "两次输入的密码不一致");
            return;
        }
        // Only pwd is checked here; by this point pwdAgain is known to equal it.
        if (TextUtil.hasSpecialCharacter(pwd)) {
            ToastUtil.showShortToast(RegistAc.this, "密码只能由数字和字母组成");
            return;
        }
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showShortToast(RegistAc.this, "请输入昵称");
            return;
        }
        if (nick.length() < 2 || nick.length() > 8) {
            ToastUtil.showShortToast(RegistAc.this, "昵称格式有误！请输入2-8位汉字、字母或者数字");
            return;
        }
        if (TextUtil.hasSpecialCharacter(nick)) {
            ToastUtil.showShortToast(RegistAc.this, "昵称格式有误");
            return;
        }

        // PWD carries the value returned by RSATools.strRSA2; the typed password text is not put
        // in the request.
        String strPwd = RSATools.strRSA2(pwd);

        Register40002 register40002 = new Register40002();
        register40002.OPERATE_TYPE = "40002";
        register40002.PHONE = phone;
        // The referral code is optional, so an empty field is sent as an empty string.
        register40002.SPONSOR = etRcode.getText().toString().trim();
        register40002.V_CODE = code;
        register40002.PWD = strPwd;
        register40002.NAME = nick;
        register40002.VERSION = RegistAc.this.getResources().getString(R.string.version);
        register40002.DEVICEID = getDeviceId_2();
        // The coordinates are read from the stored lat and lng entries and default to empty
        // strings if missing.
        register40002.LATITUDE = spForAll.getString("lat", "");
        register40002.LONGITUDE = spForAll.getString("lng", "");
        register40002.ROLE="1";
        // The signature is computed from the fully filled request, so it is assigned last.
        register40002.SIGN = getSigns(register40002);

        AsynHttpRequest.httpPostGYH(true, RegistAc.this, register40002,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean baseBean, String string) {
                        // On success the screen closes with no result set for the caller, and the
                        // toast tells the user to log in with the new account.
                        RegistAc.this.finish();
                        ToastUtil.showShortToast(RegistAc.this ,"注册成功，您可以使用当前账号密码登录肝友汇和寻医问药网体验服务");

                    }

                    @Override
                    public void onRequestFail(int i, String s) {
                        ToastUtil.showShortToast(RegistAc.this, s);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
                        ToastUtil.showShortToast(RegistAc.this, "没有网络，操作失败");
                    }
                });
    }
}
