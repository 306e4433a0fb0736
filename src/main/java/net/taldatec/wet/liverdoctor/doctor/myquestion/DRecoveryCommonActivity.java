/*
 * Lists a doctor's stored phrases fetched from the server and, unless opened with fromUserCenter,
 * lets the user pick one to return to the caller. The list lives in the static repDRecoveryBean,
 * so onCreate can draw the result of an earlier visit before any request finishes. Pull-to-refresh
 * and load-more both call getData, which replaces that static field and redraws through showData.
 * The edit button opens DRecoveryCommonEditActivity, and the list is redrawn from the same field
 * when it returns OK.
 */
package net.taldatec.wet.liverdoctor.doctor.myquestion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDRecoveryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDRecoveryBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class DRecoveryCommonActivity extends PullActivity implements OnClickListener {
	private boolean fromUserCenter;
	/**
	 * Static, so it outlives this activity; showData draws only from this field.
	 */
	public static RepDRecoveryBean repDRecoveryBean;
	public String DOCTOR_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drecovery_common);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("常用语");
		setRefreshView(R.id.drecovery_common_sv);
		fromUserCenter = getIntent().getBooleanExtra("fromUserCenter", false);
		DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
		// DOCTOR_ID from the intent wins; only when it is empty and a logged-in user has a nonzero
		// DOCTORID is that id used, otherwise it stays as passed, possibly null.
		if (CommonData.loginUser != null && CommonData.loginUser.DOCTORID != 0 && TextUtils.isEmpty(DOCTOR_ID))
			DOCTOR_ID = CommonData.loginUser.DOCTORID + "";
		TextView rightButton = ((TextView) findViewById(R.id.titlelayout_right_btn));
		rightButton.setText("编辑");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		// Draws any cached list first, then marks the view as refreshing.
		showData();
		setRefreshing(true);
	}

	@Override
	protected void onLoadingMore() {
		getData();
	}

	@Override
	protected void onRefresh() {
		getData();
	}

	private void showData() {
		// With no data nothing is cleared, so the layout keeps whatever it showed before.
		if (repDRecoveryBean == null || repDRecoveryBean.RESULT == null)
			return;
		LinearLayout layout = (LinearLayout) findViewById(R.id.drecovery_common_ll);
		layout.removeAllViews();
		for (int i = 0; i < repDRecoveryBean.RESULT.size(); i++) {
			final RepDRecoveryBean.DRecovery dRecovery = repDRecoveryBean.RESULT.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.drecovery_item, null);
			((TextView) view.findViewById(R.id.drecovery_item_name)).setText(dRecovery.CONTENT);
			view.findViewById(R.id.drecovery_item_delete).setVisibility(View.GONE);
			// In user-center mode rows get no click handler; otherwise a tap puts CONTENT on the
			// launching intent, returns it with RESULT_OK and closes.
			if (!fromUserCenter)
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = getIntent().putExtra("CONTENT", dRecovery.CONTENT);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			layout.addView(view);
			// Dividers go only between rows: three entries give two dividers.
			if (i < repDRecoveryBean.RESULT.size() - 1) {
				View v = new View(context);
				v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
				v.setBackgroundColor(getResources().getColor(R.color.border));
				layout.addView(v);
			}
		}
	}

	private void getData() {
		ReqDRecoveryBean reqDRecoveryBean = new ReqDRecoveryBean();
		reqDRecoveryBean.OPERATE_TYPE = "111016";
		reqDRecoveryBean.DOCTOR_ID = DOCTOR_ID;
		// Fixed query: TYPE "0", starting at index 0, at most 1000 entries, so one request covers
		// the whole list up to that size.
		reqDRecoveryBean.TYPE = "0";
		reqDRecoveryBean.BEGININDEX = "0";
		reqDRecoveryBean.SIZE = "1000";
		AsynHttpRequest.httpPost(context, "http://www.clinic-server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDRecoveryBean, RepDRecoveryBean.class, new JsonHttpRepSuccessListener<RepDRecoveryBean>() {

			@Override
			public void onRequsetSuccess(RepDRecoveryBean obj, String descript) {
				// Both the refresh and load indicators are cleared on every outcome, since either
				// gesture may have started the request.
				setRefreshing(false);
				setLoading(false);
				repDRecoveryBean = obj;
				showData();
			}

			@Override
			public void onRequestFail(int status, String descript) {
				Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
				setRefreshing(false);
				setLoading(false);
			}
		}, new JsonHttpRepFailListener() {
			public void onError(boolean isNoNet, int httpStatusCode, byte[] respBody, Map<String, String> responseHeaders) {
				Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				setRefreshing(false);
				setLoading(false);
			};
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Redraws from the static field without sending a new request.
			case 3:
				showData();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.titlelayout_right_btn:
			startActivityForResult(new Intent(this, DRecoveryCommonEditActivity.class).putExtra("DOCTOR_ID", DOCTOR_ID), 3);
			break;
		default:
			break;
		}
	}
}
