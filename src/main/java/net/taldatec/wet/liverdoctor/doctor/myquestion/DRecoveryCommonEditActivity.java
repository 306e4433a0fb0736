/*
 * Lets a doctor manage their own stock phrases. It draws the list cached in the static
 * DRecoveryCommonActivity.repDRecoveryBean and posts add and delete requests. After each
 * successful change it reloads the list from the server, stores it back into that shared static
 * field and redraws. Because the cache is shared, a reload here also replaces the data
 * DRecoveryCommonActivity holds. Every request carries DOCTOR_ID, so it must be read from the
 * intent before any button can fire.
 */
package net.taldatec.wet.liverdoctor.doctor.myquestion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDRecoveryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDRecoveryBean.DRecovery;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDRecoveryAddBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDRecoveryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDRecoveryDeleteBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class DRecoveryCommonEditActivity extends BaseActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drecovery_common_edit);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.drecovery_common_edit_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("编辑常用语");
		// Read from the launching intent before showData. If the "DOCTOR_ID" extra is absent it is
		// null, and every request then carries a null id.
		DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
		showData();
	}

	public String DOCTOR_ID;

	/**
	 * Rebuilds the rows from the shared static cache. If no response has been cached yet, or it
	 * has no RESULT list, it returns early and the list stays as it was.
	 */
	private void showData() {
		if (DRecoveryCommonActivity.repDRecoveryBean == null
				|| DRecoveryCommonActivity.repDRecoveryBean.RESULT == null)
			return;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.drecovery_common_edit_ll);
		// Clearing first keeps a redraw after an add or delete from appending a second copy of the
		// old rows.
		linearLayout.removeAllViews();
		for (int i = 0; i < DRecoveryCommonActivity.repDRecoveryBean.RESULT.size(); i++) {
			// Final so that each row's delete listener captures its own item, and therefore its
			// own ID.
			final DRecovery dRecovery = DRecoveryCommonActivity.repDRecoveryBean.RESULT.get(i);
			View view = LayoutInflater.from(context).inflate(
					R.layout.drecovery_item, null);
			((TextView) view.findViewById(R.id.drecovery_item_name))
					.setText(dRecovery.CONTENT);
			view.findViewById(R.id.drecovery_item_delete).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							delete(dRecovery.ID);
						}
					});

			linearLayout.addView(view);
			// divider between items
			if (i < DRecoveryCommonActivity.repDRecoveryBean.RESULT.size() - 1) {
				View v = new View(context);
				v.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				v.setBackgroundColor(getResources().getColor(R.color.border));
				linearLayout.addView(v);
			}
		}
	}

	/**
	 * Fetches the whole list as one page of at most 1000 items, starting at index 0. It differs
	 * from DRecoverySystemActivity's request only in TYPE "0" versus "1".
	 */
	private void getData() {
		showProgress();
		ReqDRecoveryBean bean = new ReqDRecoveryBean();
		bean.OPERATE_TYPE = "111016";
		bean.DOCTOR_ID = DOCTOR_ID;
		bean.TYPE = "0";
		bean.BEGININDEX = "0";
		bean.SIZE = "1000";
		AsynHttpRequest.httpPost(context,"http://api.doctorapp.example:8080/app2/bas/app/front/getInfo", bean,
				RepDRecoveryBean.class,
				new JsonHttpRepSuccessListener<RepDRecoveryBean>() {

					@Override
					public void onRequsetSuccess(RepDRecoveryBean o,
							String descript) {
						dismissProgress();
						// Overwrites the cache shared with DRecoveryCommonActivity, then redraws
						// from it, so both screens see the new list.
						DRecoveryCommonActivity.repDRecoveryBean = o;
						DRecoveryCommonEditActivity.this.showData();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int errorCode,
							byte[] errorMsg, Map<String, String> headers) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				});
	}

	/**
	 * Empty input is rejected locally without a request. TextUtils.isEmpty checks only for null or
	 * zero length, so text made only of spaces is still sent.
	 */
	private void add() {
		String content = ((EditText) findViewById(R.id.drecovery_common_edit_et))
				.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, "请输入常用语内容", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			ReqDRecoveryAddBean bean = new ReqDRecoveryAddBean();
			bean.OPERATE_TYPE = "111017";
			bean.DOCTOR_ID = DOCTOR_ID;
			bean.CONTENT = content;
			AsynHttpRequest.httpPost(context,"http://api.doctorapp.example:8080/app2/bas/app/front/getInfo", bean,
					BaseNetRequestBean.class,
					new JsonHttpRepSuccessListener<BaseNetRequestBean>() {

						@Override
						public void onRequsetSuccess(BaseNetRequestBean o,
								String descript) {
							// RESULT_OK tells the launching activity that the list changed. The
							// input is cleared only on success, so a failed add keeps the typed
							// text.
							setResult(RESULT_OK);
							((EditText) findViewById(R.id.drecovery_common_edit_et))
									.setText("");
							Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT)
									.show();
							// The request sends only CONTENT, so the new row gets its ID only
							// through this reload. Delete needs that ID.
							getData();
						}

						@Override
						public void onRequestFail(int status, String descript) {
							Toast.makeText(context, descript,
									Toast.LENGTH_SHORT).show();
							dismissProgress();
						}
					}, new JsonHttpRepFailListener() {

						@Override
						public void onError(boolean isNoNet, int errorCode,
								byte[] errorMsg, Map<String, String> headers) {
							Toast.makeText(context, "网络异常，请稍后重试",
									Toast.LENGTH_SHORT).show();
							dismissProgress();
						}
					});
		}
	}

	/**
	 * The ID comes from the row captured in showData. On success the whole list is reloaded rather
	 * than the row being removed locally.
	 */
	private void delete(String ID) {
		showProgress();
		ReqDRecoveryDeleteBean bean = new ReqDRecoveryDeleteBean();
		bean.OPERATE_TYPE = "111018";
		bean.DOCTOR_ID = DOCTOR_ID;
		bean.ID = ID;
		AsynHttpRequest.httpPost(context,"http://api.doctorapp.example:8080/app2/bas/app/front/getInfo", bean,
				BaseNetRequestBean.class,
				new JsonHttpRepSuccessListener<BaseNetRequestBean>() {

					@Override
					public void onRequsetSuccess(BaseNetRequestBean o,
							String descript) {
						// Marks the list as changed for the caller, as add does.
						setResult(RESULT_OK);
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
								.show();
						getData();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int errorCode,
							byte[] errorMsg, Map<String, String> headers) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back button: leaves without setting a result unless an add or delete already succeeded.
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.drecovery_common_edit_btn:
			add();
			break;

		default:
			break;
		}
	}
}
