/*
 * Password-recovery screen: the send button's press reaches onClick, which builds a request from
 * the typed login name via getReqBean and, only when that returns non-null, posts it with
 * getPassword. A successful reply shows a toast and closes the screen. A server failure or network
 * error shows a toast and leaves the screen open so the user can try again.
 */
package net.taldatec.wet.liverdoctor.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepLoginBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDForgetPwdBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/***
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		
		TextView mTitle = (TextView) findViewById(R.id.titlelayout_title_tv);
		mTitle.setText("找回密码");
		
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		
		// BlueHollowOnClick is given this activity along with the context, and onClick has a case
		// for this button's id.
		findViewById(R.id.forgetpwd_send_btn).setOnTouchListener(new BlueHollowOnClick(context, this));

	}
	
	private ReqDForgetPwdBean getReqBean() {
		ReqDForgetPwdBean mReqDForgetPwdBean = new ReqDForgetPwdBean();
		mReqDForgetPwdBean.OPERATE_TYPE = "00000000";
		TextView et_loginname = (TextView) findViewById(R.id.forgetpwd_loginname_et);
		mReqDForgetPwdBean.LOGINNAME = et_loginname.getText().toString().trim();
		// Whitespace was trimmed first, so a name made only of spaces also counts as empty.
		// Returning null tells onClick to send nothing.
		if (TextUtils.isEmpty(mReqDForgetPwdBean.LOGINNAME)) {
			Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT).show();
			return null;
		}
		return mReqDForgetPwdBean;
	}
	
	

	private void getPassword(ReqDForgetPwdBean mReqBean) {
		// The progress indicator opened here is dismissed in each of the three callbacks: success,
		// server failure and network error.
		showProgress();
		AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, RepLoginBean.class, new JsonHttpRepSuccessListener<RepLoginBean>() {
			
			@Override
			public void onRequsetSuccess(RepLoginBean obj, String descript) {
				dismissProgress();
				Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
				ForgetPwdActivity.this.finish();

			}
			
			@Override
			public void onRequestFail(int status, String descript) {
				Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		}, new JsonHttpRepFailListener() {
			
			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {
				Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.forgetpwd_send_btn:
			ReqDForgetPwdBean mReqBean = getReqBean();
			if(mReqBean != null){
				getPassword(mReqBean);
			}
			break;
		default:
			break;
		}
	}
	
}
