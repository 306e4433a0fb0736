/*
 * Shows the logistics tracking for one order. onCreate sets up the screen, and initView reads the
 * order id from the "id" intent extra and binds the ListView to an adapter over a list the
 * activity owns. getData then posts a signed request with that id. On success it fills the courier
 * code, courier name, time and a status label, and appends the tracking entries to the shared
 * list. initView must run first, because the success callback writes to the views and the list it
 * creates. Failures change nothing on screen.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.order;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.LogisticsAd;
import net.taldatec.wet.liverdoctor.bean.OrderTrackBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Order20017;

/**
 * 物流追踪
 */
public class OrderTrackAc extends BaseActivity {

	/**
	 * Replaced in initView by the "id" extra; getStringExtra returns null when the extra is
	 * absent.
	 */
	private String id = "";
	private TextView tv_code, tv_name, tv_time, tv_status;
	private ListView lv_logistics;
	/**
	 * The same instance is handed to the adapter, so adding to it and calling notifyDataSetChanged
	 * is enough to redraw the ListView.
	 */
	private List<OrderTrackBean.Track> list;
	private LogisticsAd adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_order_track);
		setTitle("订单追踪");
		backs2();
		initView();
		getData();
	}

	void initView() {
		id = getIntent().getStringExtra("id");
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_status = (TextView) findViewById(R.id.tv_status);
		lv_logistics = (ListView) findViewById(R.id.lv_logistics);
		list = new ArrayList<>();
		adapter = new LogisticsAd(this, list);
		lv_logistics.setAdapter(adapter);
	}

	void getData() {
		Order20017 order = new Order20017();
		order.OPERATE_TYPE = "20017";
		order.OID = id;
		order.UID = spForAll.getString("id", "");
		order.TOKEN = spForAll.getString("token", "");
		// The signature is set last so that getSign receives the request with every other field
		// already filled in.
		order.SIGN = getSign(order);

		AsynHttpRequest.httpPostZFG(true, this, order, OrderTrackBean.class,
				new JsonHttpRepSuccessListener<OrderTrackBean>() {
					@Override
					public void onRequsetSuccess(OrderTrackBean bean, String msg) {
						tv_code.setText(bean.expcode);
						tv_name.setText(bean.expname);
						tv_time.setText(bean.yjdate);
						// Independent checks map each status code to a label, for example "1"
						// shows 待收货. A code outside "0" to "5" leaves the status text as the
						// layout defines it.
						if ("0".equals(bean.status))
							tv_status.setText("待发货");
						if ("1".equals(bean.status))
							tv_status.setText("待收货");
						if ("2".equals(bean.status))
							tv_status.setText("已取消");
						if ("3".equals(bean.status))
							tv_status.setText("待付款");
						if ("4".equals(bean.status))
							tv_status.setText("退款/收获");
						if ("5".equals(bean.status))
							tv_status.setText("已签收");
						// Entries are appended, not replaced, so calling getData again would list
						// them twice.
						list.addAll(bean.explist);
						adapter.notifyDataSetChanged();
					}

					// Both failure paths are empty, so a failed request leaves the fields blank
					// and the list empty.
					@Override
					public void onRequestFail(int statusCode, String msg) {}

				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isparseJSON, int statusCode, byte[] arg0, Map<String, String> arg1) {	}
				});
	}
}
