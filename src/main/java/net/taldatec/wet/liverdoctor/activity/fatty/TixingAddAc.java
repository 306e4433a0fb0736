/*
 * Builds a reminder from a title, a time and a repeat rule, and posts it to the server as
 * operation 1036. It creates a new reminder, or changes an existing one when a reminder arrives in
 * the "data" intent extra. The repeat rule is kept twice: chongfu holds the code sent to the
 * server and repeatText holds the label shown. Both are rebuilt from the extra in initView and
 * from the check array when the day chooser returns. The time comes from a picker dialog, and up()
 * posts nothing until title, repeat and time are all set.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TixingBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.TixingSet1036;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.TimePickerView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 创建新的提醒
 *
 */
public class TixingAddAc extends BaseActivity {
	private EditText etText;
	private TextView tvTime, tvAdd, tvChongfu;
	/**
	 * Reminder being edited, or null when a new one is being created.
	 */
	private TixingBean.Tixing data;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other code
	 * can reach this screen and its public check array.
	 */
	public static TixingAddAc ac;
	/**
	 * Filled only by the time picker callback; while it is empty, up() refuses to save.
	 */
	private String date = "";
	/**
	 * Index 0 means every day and indexes 1 to 7 mean weekdays one to seven; this class only reads
	 * it, in onActivityResult.
	 */
	public boolean[] check = {false, false, false, false, false, false, false, false};
	/**
	 * Repeat code for the server: "0" for every day, otherwise the chosen day digits in ascending
	 * order, e.g. "135".
	 */
	private String chongfu = "";
	/**
	 * Label built from comma-prefixed day characters; the leading comma is dropped when the label
	 * is shown.
	 */
	private String repeatText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_tixing_add);
		ac = this;
		backs();
		setTitle("创建提醒");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	void initView() {
		tvAdd = (TextView) findViewById(R.id.tv_right_top);
		tvAdd.setText("确定");
		tvAdd.setOnClickListener(clickListener);
		etText = (EditText) findViewById(R.id.et_shixiang);
		tvChongfu = (TextView) findViewById(R.id.tv_zhongfu);
		tvChongfu.setOnClickListener(clickListener);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvTime.setOnClickListener(clickListener);
		data = (TixingBean.Tixing) getIntent().getSerializableExtra("data");
		if (data != null) {
			etText.setText(data.title);
			// Places the cursor after the existing title.
			etText.setSelection(data.title.length());
			tvTime.setText(data.time);
			if ("0".equals(data.repeat)) {
				chongfu = "0";
				tvChongfu.setText("每天");
			} else {
				// Each day digit is tested on its own, so chongfu comes out sorted and without
				// duplicates whatever order repeat has; e.g. repeat "531" gives chongfu "135" and
				// the label "周一,三,五".
				if (data.repeat.contains("1")) {
					repeatText += ",一";
					chongfu = chongfu + "1";
				}
				if (data.repeat.contains("2")) {
					repeatText += ",二";
					chongfu = chongfu + "2";
				}
				if (data.repeat.contains("3")) {
					repeatText += ",三";
					chongfu = chongfu + "3";
				}
				if (data.repeat.contains("4")) {
					repeatText += ",四";
					chongfu = chongfu + "4";
				}
				if (data.repeat.contains("5")) {
					repeatText += ",五";
					chongfu = chongfu + "5";
				}
				if (data.repeat.contains("6")) {
					repeatText += ",六";
					chongfu = chongfu + "6";
				}
				if (data.repeat.contains("7")) {
					repeatText += ",七";
					chongfu = chongfu + "7";
				}
				// Seven days give seven two-character pieces, 14 characters in total, so a full
				// week collapses to the every-day code "0".
				if (repeatText.length() == 14) {
					repeatText = "";
					chongfu = "0";
					tvChongfu.setText("每天");
				}
				if (!TextUtils.isEmpty(repeatText)) {
					tvChongfu.setText("周" + repeatText.substring(1));
				}
			}
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_zhongfu:
					// Uses request code 1; onActivityResult checks only the result code, not this
					// value.
					startActivityForResult(new Intent(TixingAddAc.this, ChooseDayAc.class), 1);
					break;
				case R.id.tv_time:
					TimePickerView.MyDialogListener myDialogListener = new TimePickerView.MyDialogListener() {

						@Override
						public void back(String time) {
							tvTime.setText(time);
							date = time;
						}
					};
					TimePickerView datePicker = new TimePickerView(TixingAddAc.this,
							myDialogListener);
					datePicker.show();
					break;
				case R.id.tv_right_top:
					up();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Checks title, repeat and time in that order and stops at the first missing one with a toast;
	 * only then does it fill, sign and post the request.
	 */
	void up() {
		String tx = etText.getText().toString().trim();
		if (TextUtils.isEmpty(tx)) {
			ToastUtil.showShortToast(this, "请输入事项");
			return;
		}
		if (TextUtils.isEmpty(chongfu)) {
			ToastUtil.showShortToast(this, "请选择重复日期");
			return;
		}
		if (TextUtils.isEmpty(date)) {
			ToastUtil.showShortToast(this, "请选择提醒时间");
			return;
		}
		TixingSet1036 req = new TixingSet1036();
		req.OPERATE_TYPE = "1036";
		// Session id and token come from shared preferences and are empty strings when absent.
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.TIME = date;
		req.TITLE = tx;
		req.REPEAT = chongfu;
		// An edited reminder sends its id, so it is changed instead of added a second time.
		if (data != null) {
			req.ID = data.id;
		}
		// The signature is computed after every field is set, because it is derived from the
		// request contents.
		req.SIGN = getSign(req);
		showProgress();
		AsynHttpRequest.httpPostZFG(false, this, req, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequestFail(int errorNo, String errorMsg) {
						dismissProgress();
						ToastUtil.showShortToast(TixingAddAc.this, "没有网络，操作失败");
					}

					@Override
					public void onRequsetSuccess(BaseBean data, String requestUrl) {
						// Success closes this screen; TixingSetAc reloads its list in onResume.
						dismissProgress();
						ToastUtil.showShortToast(TixingAddAc.this, "添加成功");
						finish();
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> url) {
						dismissProgress();
						ToastUtil.showShortToast(TixingAddAc.this, "没有网络，操作失败");
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK keeps the previous selection unchanged.
		if (resultCode == RESULT_OK) {
			// Both are cleared first so the new selection replaces the old one instead of being
			// appended to it.
			repeatText = "";
			chongfu = "";
			// check[0] takes precedence, and any weekday flags are then ignored.
			if (check[0]) {
				chongfu = "0";
				tvChongfu.setText("每天");
			} else {

				if (check[1]) {
					repeatText += ",一";
					chongfu = chongfu + "1";
				}
				if (check[2]) {
					repeatText += ",二";
					chongfu = chongfu + "2";
				}
				if (check[3]) {
					repeatText += ",三";
					chongfu = chongfu + "3";
				}
				if (check[4]) {
					repeatText += ",四";
					chongfu = chongfu + "4";
				}
				if (check[5]) {
					repeatText += ",五";
					chongfu = chongfu + "5";
				}
				if (check[6]) {
					repeatText += ",六";
					chongfu = chongfu + "6";
				}
				if (check[7]) {
					repeatText += ",七";
					chongfu = chongfu + "7";
				}
				if (repeatText.length() == 14) {
					repeatText = "";
					chongfu = "0";
					tvChongfu.setText("每天");
				}
				if (!TextUtils.isEmpty(repeatText)) {
					tvChongfu.setText("周" + repeatText.substring(1));
				}
			}
		}
	}
}
