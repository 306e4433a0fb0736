/*
 * Runs a change-password screen in which the user requests an SMS verification code for a phone
 * number, then submits that code with a new password entered twice. Taps on the code label and the
 * title-bar submit button both reach onClick, which calls getCode2 or updatePassword2. Each method
 * validates the form locally, builds a signed request bean and posts it through AsynHttpRequest. A
 * successful code request starts a countdown driven by the shared handler, task and count fields.
 * A successful password change clears the stored session, logs out of push and chat, and returns
 * to the login screen.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.caldenex.sdk.stats.MobileAgent;
import com.zzhoujay.richtext.RichText;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.AlterPwd40011;
import net.taldatec.wet.liverdoctor.reqserver.gyh.GetCode40001;
import net.taldatec.wet.liverdoctor.util.RSATools;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 修改密码
 * 
 */
public class ModifyPwdAc extends BaseActivity implements View.OnClickListener {
	private EditText phoneEt,codeEt,newEt,newAgainEt;
	private TextView tvCode;
	/**
	 * Seconds left on the resend countdown; getCode2 resets it to 60 and task decrements it.
	 */
	private int count = 60;
	private Handler handler = new Handler();
	/**
	 * Reposts itself every 1000 ms while count is above 1, keeping tvCode disabled so no new code
	 * can be requested until the countdown ends.
	 */
	private Runnable task = new Runnable() {
		public void run() {
			// From count = 60 the label shows 59 on the first run and 1 on the 59th, and the 60th
			// run re-enables the label after about 59 seconds.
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
		setContentView(R.layout.ac_modify_pwd);
		findViewsInit();

	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "密码修改");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("密码修改");
		super.onPause();
	}

	/**
	 * 初始化
	 */
	private void findViewsInit() {
		backs2();
		setTitle("修改密码");
		
		// The title bar's right-hand text view is reused as the submit button, and its clicks go
		// to onClick.
		TextView top_yes = (TextView) findViewById(R.id.top_yes);
		top_yes.setText("提交");
		top_yes.setOnClickListener(this);
		phoneEt = (EditText)findViewById(R.id.et_phone);
		codeEt = (EditText)findViewById(R.id.et_code);
		tvCode = (TextView)findViewById(R.id.tv_code);
		newEt= (EditText)findViewById(R.id.et_pwd);
		newAgainEt= (EditText)findViewById(R.id.et_pwd2);
		tvCode.setOnClickListener(this);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: phone present, phone
	 * length 11, code present, password present, password length, repeat present, repeat matching,
	 * and no special characters.
	 */
	void updatePassword2(){
		String phone=phoneEt.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showShortToast(ModifyPwdAc.this,"请输入您的手机号码");
			return;
		}
		if(phone.length()!=11){
			ToastUtil.showShortToast(ModifyPwdAc.this,"请输入您的11位手机号码");
			return;
		}
		String vCode=codeEt.getText().toString().trim();
		if(TextUtils.isEmpty(vCode)){
			ToastUtil.showShortToast(ModifyPwdAc.this,"请输入您的验证码");
			return;
		}
		String newPwd= newEt.getText().toString().trim();
		if(TextUtils.isEmpty(newPwd)){
			ToastUtil.showShortToast(ModifyPwdAc.this,"请输入您的密码");
			return;
		}
		// Lengths 6 to 15 pass, both ends inclusive, counted after trim(), so "abc12" (5) is
		// rejected and "abc123" (6) is accepted.
		if(!(newPwd.length()>=6&&newPwd.length()<=15)){
			ToastUtil.showShortToast(ModifyPwdAc.this,"为了你的账户安全请将密码设置在6-15位以内");
			return;
		}
		String newPwdAgain=newAgainEt.getText().toString().trim();
		if(!TextUtils.isEmpty(newPwd)&&TextUtils.isEmpty(newPwdAgain)){
			ToastUtil.showShortToast(ModifyPwdAc.this,"请再次输入您的密码");
			return;
		}
		if(!newPwd.equals(newPwdAgain)){
			ToastUtil.showShortToast(ModifyPwdAc.this,"两次密码不一致");
			return;
		}
		if (TextUtil.hasSpecialCharacter(newPwd)) {
			ToastUtil.showShortToast(ModifyPwdAc.this,"密码只能由数字和字母组成");
			return;
		}
		AlterPwd40011 updatepwd=new AlterPwd40011();
		updatepwd.OPERATE_TYPE="40011";
		updatepwd.PHONE=phone;
		updatepwd.V_CODE=vCode;
		// Only the value returned by RSATools.strRSA2 is put in the request; the plain password is
		// not.
		updatepwd.PWD= RSATools.strRSA2(newPwd);
		// UID and TOKEN come from the saved login and default to empty strings when absent.
		updatepwd.UID=spForAll.getString("ID", "");
		updatepwd.TOKEN=spForAll.getString("TOKEN","");
		updatepwd.ROLE="1";
		// getSigns receives the fully populated bean, so every field must be assigned before this
		// line.
		updatepwd.SIGN=getSigns(updatepwd);
		AsynHttpRequest.httpPostGYH(true, ModifyPwdAc.this, updatepwd, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean bean, String message) {
				ToastUtil.showShortToast(ModifyPwdAc.this, message);
				MobileAgent.getUserInfo("", "", ModifyPwdAc.this);
				/**
				 * 清除所有用户信息
				 * 退回登录界面
				 * */
				Data.LOGIN = 1;

				// Both upper-case and lower-case id and token keys are blanked, and each put is
				// committed on its own.
				edForAll.putString("ID", "").commit();
				edForAll.putString("LOGINNAME", "").commit();
				edForAll.putString("NICKNAME", "").commit();
				edForAll.putString("PASSWORD", "").commit();
				edForAll.putString("TOKEN", "").commit();
				edForAll.putString("PHOTO", "").commit();
				edForAll.putString("id","").commit();
				edForAll.putString("token","").commit();
				edForAll.putString("create_time","").commit();
				JPushInterface.stopPush(getApplicationContext());

				// Starting LoginAc and then finishing this screen keeps Back from returning to the
				// form.
				startActivity(new Intent(ModifyPwdAc.this, LoginAc.class));
				finish();
				RichText.recycle();
				// The chat logout runs after finish(), and its callbacks take no action whatever
				// the result.
				EMClient.getInstance().logout(true, new EMCallBack() {
					
					@Override
					public void onSuccess() {
						
					}
					
					@Override
					public void onProgress(int progress, String status) {
						
					}
					
					@Override
					public void onError(int code, String error) {
						
					}
				});
			}
			@Override
			public void onRequestFail(int errorCode, String ErrorMessage) {
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean flag, int statusCode, byte[] responseBody,
								Map<String, String> headers) {
			}

		});
	}

	/**
	 * Runs the same phone presence and 11-digit checks as updatePassword2, then adds the
	 * TextUtil.isMobile format check before any request is sent.
	 */
	void getCode2(){
		String phone=phoneEt.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showShortToast(ModifyPwdAc.this,"请输入手机号码");
			return;
		}
		if(phone.length()!=11){
			ToastUtil.showShortToast(ModifyPwdAc.this,"请输入您的11位手机号码");
			return;
		}
		if (!TextUtil.isMobile(phone)) {
			ToastUtil.showShortToast(ModifyPwdAc.this, "请输入正确的手机号码");
			return;
		}
		GetCode40001 code=new GetCode40001();
		code.OPERATE_TYPE="40001";
		code.PHONE=phone;
		// BUSS_TYPE and OPERATE_TYPE are fixed codes sent as they stand.
		code.BUSS_TYPE="6";
		code.SIGN=getSigns(code);
		AsynHttpRequest.httpPostGYH(true, ModifyPwdAc.this, code, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean baseBean, String message) {
				ToastUtil.showShortToast(ModifyPwdAc.this,"已向您的注册手机发送验证码，请注意查收");
				// Resetting count before posting makes every successful request restart the
				// countdown from 60.
				count = 60;
				handler.post(task);
			}

			@Override
			public void onRequestFail(int errorCode, String ErrorMessage) {

			}

		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isJsonPaser, int statusCode, byte[] responseBody,
								Map<String, String> headers) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through the switch with no action.
		switch (v.getId()) {
		case R.id.tv_code:
			getCode2();
			break;
		case R.id.top_yes:
			updatePassword2();
			break;
		}
	}
}
