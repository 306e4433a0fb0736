/*
 * Collects free-text feedback and posts it to the server. A text watcher keeps a character counter
 * under the input up to date, and the submit button runs submit. A successful post shows the
 * server's message and closes the screen. Page-view analytics are recorded on resume and pause
 * under the same page name so the two calls pair up.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class FreeBackAc extends BaseActivity implements View.OnClickListener {

	private EditText et_content;
	private TextView tv_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_freeback);
		findViewInit();
	}
	

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "意见反馈");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("意见反馈");
		super.onPause();
	}

	private void findViewInit() {
		backs();
		setTitle("意见反馈");

		et_content = (EditText) findViewById(R.id.et_content);
		tv_num = (TextView) findViewById(R.id.tv_num);
		findViewById(R.id.button1).setOnClickListener(this);

		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so typed, pasted and deleted text all update the counter.
				// It only shows the length against 300 and never cuts the text.
				tv_num.setText(s.length() + "/300");
			}
		});
	}

	// 提交反馈内容
	private void submit() {
		// Trimmed first, so input of only spaces counts as empty and is never sent.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShortToast(this, "请输入反馈内容");
			return;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40099");
		map.put("CONTENT", content);

		AsynHttpRequest.httpPostGYH(true, this, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

			@Override
			public void onRequsetSuccess(BaseBean bean, String message) {
				// message is the server's reply text. The screen closes only on success, so a
				// failed attempt keeps the typed content.
				ToastUtil.showShortToast(FreeBackAc.this, message);
				finish();
			}

			@Override
			public void onRequestFail(int errcode, String reqmessage) {
				ToastUtil.showShortToast(FreeBackAc.this, reqmessage);
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean flag, int errcode, byte[] error, Map<String, String> map) {
				// Every transport error shows the same fixed no-network message, whatever errcode
				// holds.
				ToastUtil.showShortToast(FreeBackAc.this, "没有网络，操作失败");

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			submit();
			break;
		}
	}
}
