/*
 * Changes the login name to a phone number, confirmed by a verification code, in two steps. The
 * code button checks the number, starts a one-minute countdown on the button and posts a request
 * for a code. The save button checks the number and the code, then posts the new login name
 * together with the code for the current user. Both checks write mLoginName, and save sends
 * whatever the last check cached. The countdown timer is created once per view and is bound to the
 * code button.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111006;
import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111007;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.RegularUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.EditTextDel;

/**
 * 修改登录名
 */
public class FragmentLoginNameModify extends BaseFragment implements View.OnClickListener {
    /**********************************************控件******************************************************/
    //获取验证码按钮
    private Button mGetCodeBtn;
    private EditTextDel mLoginNameEt;
    private EditTextDel mVerfiyCodeEt;

    /*********************************************成员变量**********************************************************/
    private String mLoginName;
    private String mVerfiyCode;
    //计时器
    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_login_name_modify, null);
        mGetCodeBtn = (Button) view.findViewById(R.id.code_btn);
        mGetCodeBtn.setOnClickListener(this);
        mLoginNameEt = (EditTextDel) view.findViewById(R.id.login_name_et);
        mVerfiyCodeEt = (EditTextDel) view.findViewById(R.id.verfiy_code_et);
        view.findViewById(R.id.save_btn).setOnClickListener(this);
        // 60000 ms in total with a tick every 1000 ms, so the button label counts down about once
        // per second.
        mCountDownTimer = new AuthenCountDownTimer(1000 * 60, 1000, mGetCodeBtn);
        return view;
    }


    /**
     * Checks in a fixed order and reports only the first failure: login name empty, not accepted
     * by RegularUtil.isPhoneNumber, then code empty. It re-reads the name, so save uses the number
     * as it is now, not as it was when the code was requested.
     */
    private boolean allowSave() {
        mLoginName = mLoginNameEt.getText().toString().trim();
        mVerfiyCode = mVerfiyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(mLoginName)) {
            Toast.makeText(getActivity(), "登录名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!RegularUtil.isPhoneNumber(mLoginName)) {
            Toast.makeText(getActivity(), "登录名必须是手机", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mVerfiyCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Runs only the first two checks of allowSave, because no code has been entered yet; it
     * overwrites mLoginName with the current text.
     */
    private boolean allowRequestCode() {
        mLoginName = mLoginNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(mLoginName)) {
            Toast.makeText(getActivity(), "请写填写登录名", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!RegularUtil.isPhoneNumber(mLoginName)) {
            Toast.makeText(getActivity(), "登录名必须是手机", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * No progress indicator is shown for this request, so none of its callbacks dismiss one.
     */
    private void requestCode() {
        FragmentLoginNameModify111006 reqBean = new FragmentLoginNameModify111006();
        //业务类型：更改手机号
        reqBean.BUSS_TYPE = 2;
        //登录类型：手机
        reqBean.LOGIN_TYPE = 1;
        //登录手机号
        reqBean.LOGIN_CODE = mLoginName;
        reqBean.OPERATE_TYPE = "111006";
        AsynHttpRequest.httpPost(context, "http://api.server.example:8080/service/front/getInfo", reqBean, null, new JsonHttpRepSuccessListener() {
            @Override
            public void onRequsetSuccess(Object result, String descript) {
                Toast.makeText(getActivity(), "发送成功,请及时查收", Toast.LENGTH_SHORT).show();
                beginCount();
            }

            @Override
            public void onRequestFail(int result, String descript) {
                // A positive result code shows the server's description; zero or a negative code
                // shows a generic string resource.
                if (result > 0) {
                    Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                }
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int errcode, byte[] data, Map<String, String> headers) {
                // A transport error only shows a message; the countdown already started in onClick
                // keeps running.
                Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void beginCount() {

    }

    private void save() {
        context.showProgress();
        FragmentLoginNameModify111007 reqBean = new FragmentLoginNameModify111007();
        // The user id is taken from DOCTORID in the shared login state, so a user must be logged
        // in.
        reqBean.USER_ID = CommonData.loginUser.DOCTORID;
        reqBean.LOGIN_NAME = mLoginName;
        // Matches the LOGIN_TYPE sent with the code request, so the code is checked against a
        // phone login.
        reqBean.LOGIN_TYPE = 1;
        reqBean.OPERATE_TYPE = "111007";
        reqBean.V_CODE = mVerfiyCode;
        reqBean.USER_TYPE = 0;
        AsynHttpRequest.httpPost(context, "http://api.server.example:8080/service/front/getInfo", reqBean, null, new JsonHttpRepSuccessListener() {
            @Override
            public void onRequsetSuccess(Object result, String descript) {
                context.dismissProgress();
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                resetEditView();
            }

            @Override
            public void onRequestFail(int result, String descript) {
                // Every callback dismisses the progress indicator shown at the start of save.
                context.dismissProgress();
                if (result > 0) {
                    Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                }
                // On a server-side failure only the code is cleared and the number is kept, so the
                // user can request a new code without retyping it.
                mVerfiyCodeEt.setText("");
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int errcode, byte[] data, Map<String, String> headers) {
                context.dismissProgress();
                Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void resetEditView() {
        mLoginNameEt.setText("");
        mVerfiyCodeEt.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_btn:
                if (allowRequestCode()) {
                    // The countdown starts on the click itself, before the request is sent and
                    // whatever its outcome, so the button stays locked for the full minute even if
                    // sending fails.
                    mCountDownTimer.start();
                    requestCode();
                }
                break;
            case R.id.save_btn:
                if (allowSave()) {
                    save();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计时器
     */
    public class AuthenCountDownTimer extends CountDownTimer {

        /**
         * The null checks in the callbacks let the timer run without touching the UI if no button
         * was passed.
         */
        private Button mBtn = null;

        /**
         * CountDownTimer子类
         *
         * @param millisInFuture    倒计时总时长，单位是毫秒
         * @param countDownInterval 倒计时时间隔，单位是毫秒
         * @param btn               发送验证码按钮
         */
        public AuthenCountDownTimer(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.mBtn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtn != null) {
                mBtn.setEnabled(false);
                mBtn.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (mBtn != null) {
                mBtn.setText("获取验证码");
                mBtn.setEnabled(true);
            }
        }
    }
}
