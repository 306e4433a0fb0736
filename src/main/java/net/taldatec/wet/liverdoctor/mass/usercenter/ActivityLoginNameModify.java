/*
 * Changes the login name to a phone number or email address confirmed by a verification code. The
 * code button runs allowRequestCode, then starts a 60-second AuthenCountDownTimer on that button
 * and posts a code request for the entered name. The save button runs allowSave and posts the
 * name, the code and the logged-in user ID. Both validators write the trimmed name into
 * mLoginName, which requestCode and save read, so each request uses the text as it was at that
 * click. Both requests send login type 1 for a phone number and 2 otherwise.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111006;
import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111007;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.RegularUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.EditTextDel;

/**
 * 修改登录名
 */
public class ActivityLoginNameModify extends BaseActivity implements View.OnClickListener{
    /**验证码发送按钮*/
    private Button mGetCodeBtn;
    /**登录名*/
    private EditTextDel mLoginNameEt;
    /**验证码*/
    private EditTextDel mVerfiyCodeEt;
    /**登录名*/
    private String mLoginName;
    /**验证码*/
    private String mVerfiyCode;
    /**定时器*/
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_name_modify);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText("修改用户名");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        mGetCodeBtn = (Button)findViewById(R.id.code_btn);
        mGetCodeBtn.setOnClickListener(this);
        mLoginNameEt = (EditTextDel)findViewById(R.id.login_name_et);
        mVerfiyCodeEt = (EditTextDel)findViewById(R.id.verfiy_code_et);
        findViewById(R.id.save_btn).setOnClickListener(this);
        // A total of 60 * 1000 ms with a tick every 1000 ms makes the button count down from about
        // 60 and re-enable at the end. One timer is built here and restarted on each valid click.
        mCountDownTimer = new AuthenCountDownTimer(60 * 1000, 1000,mGetCodeBtn);
    }

    /**
     * 请求验证码
     */
    private void requestCode(){
        FragmentLoginNameModify111006 reqBean = new FragmentLoginNameModify111006();
        reqBean.BUSS_TYPE = 2;
        // allowRequestCode has already required a phone number or an email, so a phone number
        // gives 1 and an email address gives 2.
        reqBean.LOGIN_TYPE = RegularUtil.isPhoneNumber(mLoginName)?1:2;
        reqBean.LOGIN_CODE = mLoginName;
        reqBean.OPERATE_TYPE = "111006";
        AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null,
                new JsonHttpRepSuccessListener() {
                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        // No progress indicator is shown for this request, so neither callback
                        // dismisses one.
                        Toast.makeText(context,"发送成功,请及时查收",Toast.LENGTH_SHORT).show();
                        beginCount();
                    }

                    @Override
                    public void onRequestFail(int status,String descript) {
                        // Unlike save, this shows the server description whatever the status value
                        // is.
                        Toast.makeText(context,descript,Toast.LENGTH_LONG).show();
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        Toast.makeText(context,R.string.global_http_rep_error,Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void beginCount() {

    }

    /**
     * 保存
     */
    private void save(){
        context.showProgress();
        FragmentLoginNameModify111007 reqBean = new FragmentLoginNameModify111007();
        // The logged-in patient ID identifies which account's login name is changed.
        reqBean.USER_ID = CommonData.loginUser.PATIENT_ID;
        reqBean.LOGIN_NAME = mLoginName;
        // Recomputed from the mLoginName that allowSave just set, so the type always matches the
        // name being saved.
        reqBean.LOGIN_TYPE = RegularUtil.isPhoneNumber(mLoginName)?1:2;
        reqBean.OPERATE_TYPE = "111007";
        reqBean.V_CODE = mVerfiyCode;
        reqBean.USER_TYPE = 1;
        AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null,
                new JsonHttpRepSuccessListener() {
                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        context.dismissProgress();
                        Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
                        // On success both the name and the code fields are emptied.
                        resetEditView();
                    }

                    @Override
                    public void onRequestFail(int status,String descript) {
                        // Only the code field is cleared further down. The login name stays, so
                        // the user can request and enter a new code for the same name.
                        context.dismissProgress();
                        if(status>0){
                            Toast.makeText(context,descript,Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context,R.string.global_http_rep_error3,Toast.LENGTH_LONG).show();
                        }
                        //检验码错误之后,重新获取
                        mVerfiyCodeEt.setText("");
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        context.dismissProgress();
                        Toast.makeText(context,R.string.global_http_rep_error,Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void resetEditView(){
        mLoginNameEt.setText("");
        mVerfiyCodeEt.setText("");
    }

    /**
     * 检验输入的保存条件
     */
    private boolean allowSave(){
        boolean allow = false;
        // Both values are trimmed, so a name or code of only spaces counts as empty and fails the
        // checks, which run in order.
        mLoginName = mLoginNameEt.getText().toString().trim();
        mVerfiyCode = mVerfiyCodeEt.getText().toString().trim();
        if(TextUtils.isEmpty(mLoginName)){
            Toast.makeText(context,"登录名不能为空",Toast.LENGTH_SHORT).show();
        }else if(!RegularUtil.isPhoneNumber(mLoginName)&&!RegularUtil.isEmail(mLoginName)){
            Toast.makeText(context,"登录名必须是邮件或者手机",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mVerfiyCode)){
            Toast.makeText(context,"验证码不能为空",Toast.LENGTH_SHORT).show();
        }else{
            allow = true;
        }
        return allow;
    }

    private boolean allowRequestCode(){
        boolean allow = false;
        // Same name checks as allowSave but without the code, so a code can be requested before
        // any code is typed.
        mLoginName = mLoginNameEt.getText().toString().trim();
        if(TextUtils.isEmpty(mLoginName)){
            Toast.makeText(context,"请写填写登录名",Toast.LENGTH_SHORT).show();
        }else if(!RegularUtil.isPhoneNumber(mLoginName)&&!RegularUtil.isEmail(mLoginName)){
            Toast.makeText(context,"登录名必须是邮件或者手机",Toast.LENGTH_SHORT).show();
        }else{
            allow = true;
        }
        return allow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.save_btn:
                if(allowSave()){
                    save();
                }
                break;
            case R.id.code_btn:
                if(allowRequestCode()){
                    // The timer starts before the request is sent, so the button is disabled at
                    // once. The request's failure callbacks do not cancel it, so the button stays
                    // disabled until the countdown ends.
                    mCountDownTimer.start();
                    requestCode();
                }
                break;
        }
    }

    /**
     * 计数器
     */
    public class AuthenCountDownTimer extends CountDownTimer {

        /**
         * May be null; every callback checks it, so a timer built without a button runs without
         * touching any view.
         */
        private Button mBtn = null;

        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        public AuthenCountDownTimer(long millisInFuture, long countDownInterval, Button btn) {
            // CountDownTimer calls onTick about every countDownInterval ms and onFinish once
            // millisInFuture has passed since start.
            super(millisInFuture, countDownInterval);
            mBtn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtn != null) {
                // The button is disabled on every tick, so taps during the countdown do nothing.
                // Integer division truncates, so 59400 ms left shows as 59.
                mBtn.setEnabled(false);
                mBtn.setText("获取验证码(" + millisUntilFinished / 1000+")");
            }
        }

        @Override
        public void onFinish() {
            if (mBtn != null) {
                // Restores the plain label and re-enables the button so a new code can be
                // requested.
                mBtn.setText("获取验证码");
                mBtn.setEnabled(true);
            }
        }

    }
}
