/*
 * Shows the signed-in patient's profile from a bean cached in CommonData, so later visits show it
 * without a new request. onCreate either starts a refresh when nothing is cached or draws the
 * cached bean at once. onRefresh posts the patient id, stores the reply in the shared cache and
 * redraws through showDetail. The title bar's right button opens MUpdateUserInfoActivity, and its
 * RESULT_OK leads to a redraw from the cache, which is then passed on to this screen's caller.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUserInfoBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 个人资料
 */

public class MUserInfoActivity extends PullActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muserinfo);

		// The scroll view is the pull target whose refresh leads to onRefresh.
		setRefreshView(R.id.muserinfo_sv);

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("个人资料");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		ImageButton imageButton=(ImageButton) findViewById(R.id.titlelayout_right_btn);
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setImageResource(R.drawable.update);
		imageButton.setOnClickListener(this);

		// A null cache means nothing was loaded yet, so the view is filled only after the request
		// answers.
		if (CommonData.repMUserInfoBean == null)
			setRefreshing(true);
		else
			showDetail();
	}

	protected void onRefresh() {
		ReqMUserInfoBean rq = new ReqMUserInfoBean();
		rq.PATIENT_ID = CommonData.loginUser.PATIENT_ID + "";
		rq.OPERATE_TYPE = "030001";
		AsynHttpRequest.httpPost(context, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo", rq, RepMUserInfoBean.class,
				new JsonHttpRepSuccessListener<RepMUserInfoBean>() {
					@Override
					public void onRequsetSuccess(RepMUserInfoBean obj, String descript) {
						// Success replaces the shared bean and marks it with result code "0",
						// while the failure branch stores the status code instead.
						CommonData.repMUserInfoBean = obj;
						CommonData.repMUserInfoBean.RESULTCODE = "0";
						showDetail();
						setRefreshing(false);
					}
					@Override
					public void onRequestFail(int status, String descript) {
						// On failure the cache becomes an empty bean holding the status and
						// description, and showDetail is not called. Because the cache is no
						// longer null, the next onCreate draws this empty bean instead of
						// refreshing.
						CommonData.repMUserInfoBean = new RepMUserInfoBean();
						CommonData.repMUserInfoBean.RESULTCODE = status + "";
						CommonData.repMUserInfoBean.DESCRIPTION = descript;
						setRefreshing(false);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						// A transport error leaves the cache unchanged and only stops the refresh
						// indicator.
						setRefreshing(false);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request code 1 matches the edit screen started in onClick, and the redraw re-reads
			// the shared bean.
			if (requestCode == 1) {
				showDetail();
				setResult(RESULT_OK);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.titlelayout_right_btn:
			startActivityForResult(new Intent(context, MUpdateUserInfoActivity.class), 1);
			break;
		}
	}

	private void showDetail() {
		if (CommonData.repMUserInfoBean != null) {
			((TextView) findViewById(R.id.muserinfo_name)).setText(CommonData.repMUserInfoBean.USERNAME);
			((TextView) findViewById(R.id.muserinfo_nickname)).setText(CommonData.repMUserInfoBean.NICKNAME);
			((TextView) findViewById(R.id.muserinfo_age)).setText(CommonData.repMUserInfoBean.AGE);
			((TextView) findViewById(R.id.muserinfo_sex)).setText(CommonData.repMUserInfoBean.SEX);
			// TYPE holds an id that is mapped to its display name from the liver-disease list.
			// With no match the field is left blank.
			String type = "";
			List<SimpleBean> list = CommonData.getGanBingList();
			for (SimpleBean d : list) {
				if (d.id.equals(CommonData.repMUserInfoBean.TYPE)) {
					type = d.name;
					break;
				}
			}
			((TextView) findViewById(R.id.muserinfo_type)).setText(type);
			// "2" shows married and "1" unmarried. Any other value leaves the field's previous
			// text in place.
			if ("2".equals(CommonData.repMUserInfoBean.MARRIED))
				((TextView) findViewById(R.id.muserinfo_married)).setText("已婚");
			else if ("1".equals(CommonData.repMUserInfoBean.MARRIED))
				((TextView) findViewById(R.id.muserinfo_married)).setText("未婚");
			((TextView) findViewById(R.id.muserinfo_famhis)).setText(CommonData.repMUserInfoBean.FAMHIS);
			((TextView) findViewById(R.id.muserinfo_history)).setText(CommonData.repMUserInfoBean.HISTORY);
			((TextView) findViewById(R.id.muserinfo_allergy)).setText(CommonData.repMUserInfoBean.ALLERGY);
			((TextView) findViewById(R.id.muserinfo_email)).setText(CommonData.repMUserInfoBean.EMAIL);
			((TextView) findViewById(R.id.muserinfo_phone)).setText(CommonData.repMUserInfoBean.PHONE);
		}
	}
}
