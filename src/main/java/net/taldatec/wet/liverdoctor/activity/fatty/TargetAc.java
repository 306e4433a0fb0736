/*
 * Shows the user's weight target. Each time the screen resumes it fetches request 20031. If the
 * response has a target weight, it shows the change, current and target weights and remembers the
 * record id. Otherwise it shows the empty panel and clears the id. The set and reset buttons both
 * open TargetSetAc with that id, so an empty id goes along when no target exists.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TargetBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Target20031;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;

public class TargetAc extends BaseActivity {
	private TextView tv_weight_jian, tv_weight_dangqian, tv_weight_mubiao;
	/**
	 * Holds the target record id from the last successful fetch, or "" when there is none, for
	 * passing to TargetSetAc.
	 */
	private String id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_target);
		setTitle("目标");
		initView();
		backs2();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume shows any target saved in TargetSetAc once it closes.
		getWiehgt();
	}

	void initView() {
		tv_weight_jian = (TextView) findViewById(R.id.tv_weight_jian);
		tv_weight_dangqian = (TextView) findViewById(R.id.tv_weight_dangqian);
		tv_weight_mubiao = (TextView) findViewById(R.id.tv_weight_mubiao);
		// Both buttons use this activity as listener, which routes their clicks to onClick below.
		findViewById(R.id.tv_target_set).setOnClickListener(this);
		findViewById(R.id.tv_target_reset).setOnClickListener(this);
	}

	void getWiehgt() {
		Target20031 req = new Target20031();
		req.OPERATE_TYPE = "20031";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, TargetBean.class,
				new JsonHttpRepSuccessListener<TargetBean>() {
					@Override
					public void onRequsetSuccess(TargetBean bean, String desc) {

						// The presence of tweight alone decides which panel is visible; the id is
						// not checked.
						if (bean.tweight != null) {
							TargetAc.this.findViewById(R.id.ll_target_none)
									.setVisibility(View.GONE);
							TargetAc.this.findViewById(R.id.ll_target)
									.setVisibility(View.VISIBLE);
							// The displayed sign is the reverse of cweight: a negative change
							// appears with "+", and anything else appears with "-". An empty
							// cweight is treated as 0.0. For example, "-2.35" is shown as "+2.4"
							// with one decimal place; DecimalFormat rounds half-even by default. A
							// null cweight is treated like an empty one.
							if (bean.cweight != null && bean.cweight.contains("-")) {
								tv_weight_jian.setText("+"
										+ new DecimalFormat("0.0")
												.format(Double
														.parseDouble((!TextUtils.isEmpty(bean.cweight))?bean.cweight:"0.0"))
												.replace("-", ""));
							} else {
								tv_weight_jian.setText("-"
										+ new DecimalFormat("0.0")
												.format(Double
														.parseDouble((!TextUtils.isEmpty(bean.cweight))?bean.cweight:"0.0")));
							}
							tv_weight_dangqian.setText(bean.nweight);
							tv_weight_mubiao.setText(bean.tweight);
							// Storing the id only on this branch, and resetting it to "" on the
							// other, keeps a stale id from reaching TargetSetAc after the target
							// disappears.
							TargetAc.this.id=bean.id;
						} else {
							TargetAc.this.id="";
							TargetAc.this.findViewById(R.id.ll_target_none)
									.setVisibility(View.VISIBLE);
							TargetAc.this.findViewById(R.id.ll_target)
									.setVisibility(View.GONE);
						}
					}

					@Override
					public void onRequestFail(int code, String desc) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNetWorkOk, int code,
							byte[] responseBody, Map<String, String> headers) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// Calling super first lets BaseActivity handle its own view ids before this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_target_set:
		// Set and reset share one case and launch the same screen; only the id extra tells
		// TargetSetAc whether a target already exists.
		case R.id.tv_target_reset:
			startActivity(new Intent(this, TargetSetAc.class).putExtra("id", id));
			break;
		}
	}
}
