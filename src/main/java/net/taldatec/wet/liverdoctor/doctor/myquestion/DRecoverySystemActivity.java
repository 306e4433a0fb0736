/*
 * Shows the system phrase list for a doctor as a pick list. Refresh and load-more both re-request
 * the full list. The rows come without delete controls, and tapping one returns its text to the
 * caller and closes the screen. Nothing is cached: each response is drawn straight from the
 * success callback.
 */
package net.taldatec.wet.liverdoctor.doctor.myquestion;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDRecoveryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDRecoveryBean.DRecovery;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDRecoveryBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class DRecoverySystemActivity extends PullActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drecovery_common);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("系统用语");
		setRefreshView(R.id.drecovery_common_sv);
		// Read before setRefreshing(true) in the next line, so any load it starts already has the
		// id.
		DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
		setRefreshing(true);
	}

	/**
	 * Load-more sends the same request as refresh, not the next page, and the list is redrawn from
	 * scratch.
	 */
	@Override
	protected void onLoadingMore() {
		getData();
	}

	@Override
	protected void onRefresh() {
		getData();
	}

	public String DOCTOR_ID;

	/**
	 * Same operation, paging and size as the edit screen's request, with TYPE "1".
	 */
	private void getData() {
		ReqDRecoveryBean bean = new ReqDRecoveryBean();
		bean.OPERATE_TYPE = "111016";
		bean.DOCTOR_ID = DOCTOR_ID;
		bean.TYPE = "1";
		bean.BEGININDEX = "0";
		bean.SIZE = "1000";
		AsynHttpRequest.httpPost(context,"http://api.doctorapp.example:8080/app2/bas/app/front/getInfo", bean,
				RepDRecoveryBean.class,
				new JsonHttpRepSuccessListener<RepDRecoveryBean>() {

					@Override
					public void onRequsetSuccess(RepDRecoveryBean o,
							String descript) {
						// Both indicators are cleared on every outcome, because this one request
						// serves both refresh and load-more.
						setRefreshing(false);
						setLoading(false);
						// A null response keeps the previously drawn rows on screen.
						if (o == null || o.RESULT == null)
							return;
						LinearLayout linearLayout = (LinearLayout) findViewById(R.id.drecovery_common_ll);
						linearLayout.removeAllViews();
						for (int i = 0; i < o.RESULT.size(); i++) {
							final DRecovery dRecovery = o.RESULT.get(i);
							View view = LayoutInflater.from(context).inflate(
									R.layout.drecovery_item, null);
							((TextView) view
									.findViewById(R.id.drecovery_item_name))
									.setText(dRecovery.CONTENT);
							// These phrases are only picked here, so the delete control from the
							// shared item layout is hidden.
							view.findViewById(R.id.drecovery_item_delete)
									.setVisibility(View.GONE);
							// picking an item returns its text to the caller
							view.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// putExtra changes and returns the launching intent itself.
									// The result therefore carries the caller's own extras,
									// including DOCTOR_ID, plus CONTENT.
									Intent data = getIntent().putExtra(
											"CONTENT", dRecovery.CONTENT);
									setResult(RESULT_OK, data);
									finish();
								}
							});

							linearLayout.addView(view);
							// Divider only between rows, as in the edit screen: n items get n - 1
							// dividers.
							if (i < o.RESULT.size() - 1) {
								View v = new View(context);
								v.setLayoutParams(new LayoutParams(
										LayoutParams.MATCH_PARENT, 1));
								v.setBackgroundColor(getResources().getColor(R.color.border));
								linearLayout.addView(v);
							}
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int errorCode,
							byte[] errorMsg, Map<String, String> headers) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						setLoading(false);
					}
				});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
