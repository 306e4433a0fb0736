/*
 * Lets the user change their account phone number. Tapping the code label validates the phone and
 * requests a verification code; on success a countdown runs on the main-thread Handler and keeps
 * the label disabled. Tapping the title bar's right button checks the password against the stored
 * one, revalidates phone and code, then posts the change request. On success the new number is
 * saved to preferences, RESULT_OK is set and the screen closes.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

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
import net.taldatec.wet.liverdoctor.reqserver.gyh.AlterAccount40010;
import net.taldatec.wet.liverdoctor.reqserver.gyh.GetCode40001;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 修改手机号
 */
public class ModifyPhoneAc extends BaseActivity implements View.OnClickListener {

	private EditText phoneEt, codeEt,et_pwd;
	private TextView tvCode;

	// 倒计时
	private int count = 60;
	private Handler handler = new Handler();
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			// From 60, the first run shows 59 and reposts every second; when count reaches 1 the
			// next run takes the else branch and re-enables the label, about 59 seconds after the
			// code request succeeded.
			if (count > 1) {
				count--;
				tvCode.setEnabled(false);
				tvCode.setText("获取验证码" + "(" + count + "秒)");
				// The task reposts itself, so one post keeps the countdown running until it ends.
				handler.postDelayed(this, 1000);
			} else {
				tvCode.setEnabled(true);
				tvCode.setText("获取验证码");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_modity_phone);

		initView();
	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "账号修改");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("账号修改");
		super.onPause();
	}

	void initView() {
		backs2();
		setTitle("账号安全");

		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("提交");
		tv_right.setOnClickListener(this);

		phoneEt = (EditText) findViewById(R.id.et_phone);
		codeEt = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText)findViewById(R.id.et_pwd);
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvCode.setOnClickListener(this);
	}

	// 获取验证码
	void getCode2() {
		String strPhone = phoneEt.getText().toString().trim();
		if (TextUtils.isEmpty(strPhone)) {
			ToastUtil.showShortToast(this, "请输入手机号码");
			return;
		}
		// The length is checked before isMobile so an 11-digit mistake gets its own message.
		if (strPhone.length() != 11) {
			ToastUtil.showShortToast(this, "请输入您的11位手机号码");
			return;
		}
		if (!TextUtil.isMobile(strPhone)) {
			ToastUtil.showShortToast(this, "请输入正确的手机号码");
			return;
		}

		GetCode40001 r = new GetCode40001();
		r.OPERATE_TYPE = "40001";
		r.PHONE = strPhone;
		r.BUSS_TYPE = "5";
		// SIGN is set after every other field, as getSigns receives the filled request.
		r.SIGN = getSigns(r);

		AsynHttpRequest.httpPostGYH(true, this, r, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

			@Override
			public void onRequsetSuccess(BaseBean bean, String message) {
				// Resetting count here makes each successful request restart the countdown from
				// 60.
				count = 60;
				handler.post(task);
			}

			@Override
			public void onRequestFail(int errcode, String reqmessage) {
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean flag, int errcode, byte[] error, Map<String, String> map) {
			}
		});
	}

	// 提交
	void updateAccount2() {
		String strPwd = et_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(strPwd)) {
			ToastUtil.showShortToast(context, "请输入密码");
			return;
		}
		// The password is checked locally against the stored one before any request is sent.
		if (!spForAll.getString("PASSWORD", "").equals(strPwd)) {
			ToastUtil.showShortToast(context, "密码错误");
			return;
		}
		// Declared final because the success callback uses it to store the new number.
		final String strPhone = phoneEt.getText().toString().trim();
		if (TextUtils.isEmpty(strPhone)) {
			ToastUtil.showShortToast(this, "请输入您的手机号码");
			return;
		}
		if (strPhone.length() != 11) {
			ToastUtil.showShortToast(this, "请输入您的11位手机号码");
			return;
		}
		if (!TextUtil.isMobile(strPhone)) {
			ToastUtil.showShortToast(this, "请输入正确的手机号码");
			return;
		}
		String code = codeEt.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showShortToast(this, "请输入您的验证码");
			return;
		}

		AlterAccount40010 r = new AlterAccount40010();
		r.OPERATE_TYPE = "40010";
		r.V_CODE = code;
		r.PHONE = strPhone;
		// UID and TOKEN come from the shared preferences and identify the logged-in session.
		r.UID = spForAll.getString("ID", "");
		r.TOKEN = spForAll.getString("TOKEN", "");
		r.ROLE = "1";
		r.SIGN = getSigns(r);

		AsynHttpRequest.httpPostGYH(true, this, r, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

			@Override
			public void onRequsetSuccess(BaseBean bean, String message) {
				// The new number is saved locally only after the server accepts it; commit writes
				// it synchronously.
				edForAll.putString("PHONE", strPhone).commit();
				// Tells the activity that started this one that the change succeeded.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onRequestFail(int errcode, String reqmessage) {
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean flag, int errcode, byte[] error, Map<String, String> map) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The same listener serves both clickable views, so the view id chooses the action.
		switch (v.getId()) {
		case R.id.tv_code:
			getCode2();
			break;
		case R.id.tv_right:
			updateAccount2();
			break;
		}
	}
}
