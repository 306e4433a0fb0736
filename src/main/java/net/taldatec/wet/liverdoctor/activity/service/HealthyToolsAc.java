/*
 * Loads a list of health tools from the server and shows it; tapping a row opens
 * HealthyToolsDetailAc with that tool's url and share url. onCreate builds the list and adapter in
 * initView before getMenu sends the request, so the success callback can fill the list.
 */
package net.taldatec.wet.liverdoctor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.HealthyToolsAd;
import net.taldatec.wet.liverdoctor.bean.HealthyToolsBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.HealthyTools1150;

public class HealthyToolsAc extends BaseActivity {
	/** 健康工具 */
	private ListView lv_tools;
	private HealthyToolsAd adapter;
	/**
	 * The adapter's backing list; getMenu's callback adds to it, and the item click reads from it
	 * by position.
	 */
	private List<HealthyToolsBean.HealthyTools> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_healthy_tools);
		setTitle("健康工具");
		backs2();
		initView();
		getMenu();
	}

	void initView() {
		lv_tools = (ListView) findViewById(R.id.lv_tools);

		list = new ArrayList<HealthyToolsBean.HealthyTools>();
		adapter = new HealthyToolsAd(this, list);
		lv_tools.setAdapter(adapter);
		lv_tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is taken from the list by position, so it matches the adapter's order.
				HealthyToolsBean.HealthyTools item = list.get(position);
						startActivity(new Intent(HealthyToolsAc.this,
								HealthyToolsDetailAc.class).putExtra("url",
								item.url).putExtra("shareUrl",item.shareurl));
			}
		});
	}

	/** 获取健康工具列表表 */
	void getMenu() {
		HealthyTools1150 reqData = new HealthyTools1150();
		reqData.OPERATE_TYPE = "1150";
		// Unlike the service screen, this reads lowercase "id" and "token" and signs with getSign
		// before sending through httpPostZFG.
		reqData.UID = spForAll.getString("id", "");
		reqData.TOKEN = spForAll.getString("token", "");
		reqData.SIGN = getSign(reqData);

		JsonHttpRepSuccessListener<HealthyToolsBean> sucessListener = new JsonHttpRepSuccessListener<HealthyToolsBean>() {
			@Override
			public void onRequsetSuccess(HealthyToolsBean bean, String message) {
				// Rows are added without clearing first, so this relies on getMenu being called
				// once, from onCreate.
				list.addAll(bean.RESULT);
				adapter.notifyDataSetChanged();
			}

			// Both kinds of failure are ignored, so the list stays empty and no message is shown.
			@Override
			public void onRequestFail(int errId, String msg) {
			}
		};

		JsonHttpRepFailListener failListener = new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean fromCache, int reqType, byte[] errorMsg,
					Map<String, String> headers) {
			}
		};

		AsynHttpRequest.httpPostZFG(true, this, reqData,
				HealthyToolsBean.class, sucessListener, failListener);
	}
}
