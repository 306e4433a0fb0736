/*
 * Service-centre screen with a grid of service categories and a list of questions, both filled by
 * one signed request (operation 40096) made once from onCreate. The two public lists are the same
 * instances the adapters hold, so the success callback only appends and notifies. A grid tap goes
 * either to feedback or to ServiceListAc filtered by the category's value. A question tap opens a
 * web page for that question, and the more link opens ServiceListAc with no category.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.ServiceCenterAd;
import net.taldatec.wet.liverdoctor.adapter.ServiceCenterAd2;
import net.taldatec.wet.liverdoctor.bean.ServiceCenterBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class ServiceCenterAc extends BaseActivity {

	private WrapGridView gv_list;
	private WrapListView lv_list;
	private ServiceCenterAd adapter;
	private ServiceCenterAd2 adapter2;
	/**
	 * Appended to and never cleared; getNet runs only from onCreate, so entries are not
	 * duplicated.
	 */
	public List<ServiceCenterBean.ServiceList> servicelist = new ArrayList<ServiceCenterBean.ServiceList>();
	public List<ServiceCenterBean.QuesList> queslist = new ArrayList<ServiceCenterBean.QuesList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_service_center);
		setTitle("服务中心");
		backs();
		initView();
		getNet();
	}

	void initView() {
		gv_list = (WrapGridView) findViewById(R.id.gv_list);
		lv_list = (WrapListView) findViewById(R.id.lv_list);
		findViewById(R.id.tv_more).setOnClickListener(this);
		adapter = new ServiceCenterAd(this, servicelist);
		adapter2 = new ServiceCenterAd2(this, queslist);
		gv_list.setAdapter(adapter);
		lv_list.setAdapter(adapter2);
		gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ServiceCenterBean.ServiceList s = (ServiceCenterBean.ServiceList) parent
						.getItemAtPosition(position);
				// "s7" is the only category routed to FreeBackAc. Every other value is passed on
				// as the id that ServiceListAc sends as TYPE, with the category name as its title.
				if ("s7".equals(s.value)) {
					startActivity(new Intent(ServiceCenterAc.this,
							FreeBackAc.class));
				} else {
					startActivity(new Intent(ServiceCenterAc.this,
							ServiceListAc.class).putExtra("id", s.value)
							.putExtra("title", s.name));
				}
			}
		});
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ServiceCenterBean.QuesList s = (ServiceCenterBean.QuesList) parent.getItemAtPosition(position);
				// The page address carries the question id and the stored user ID; an absent ID
				// gives an empty uid parameter.
				startActivity(new Intent(ServiceCenterAc.this, WebDetailAc.class)
				.putExtra("url", "http://www.health-portal.example:70/public/com/ganbos/gjyl/zhsz.html?id=" + s.id + "&uid=" + spForAll.getString("ID", "")));
			}
		});
	}

	void getNet() {
		BaseRequest base = new BaseRequest();
		base.OPERATE_TYPE = "40096";
		base.UID = spForAll.getString("ID", "");
		base.TOKEN = spForAll.getString("TOKEN", "");
		// SIGN is filled last, after OPERATE_TYPE, UID and TOKEN, because getSigns is given the
		// request object as it stands at that point.
		base.SIGN = getSigns(base);
		AsynHttpRequest.httpPostGYH(true, this, base,
				ServiceCenterBean.class,
				new JsonHttpRepSuccessListener<ServiceCenterBean>() {

					@Override
					public void onRequsetSuccess(ServiceCenterBean bean,
							String message) {
						servicelist.addAll(bean.servicelist);
						adapter.notifyDataSetChanged();
						queslist.addAll(bean.queslist);
						adapter2.notifyDataSetChanged();
					}

					// Server failures and network errors leave both lists and the screen
					// unchanged.
					@Override
					public void onRequestFail(int ret, String msg) {
						
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isTaskSuccess, int failType,
							byte[] rContent, Map<String, String> headers) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_more:
			// An empty id makes ServiceListAc send an empty TYPE, shown under a fixed title.
			startActivity(new Intent(this, ServiceListAc.class).putExtra("id",
					"").putExtra("title", "常见问题"));
			break;

		default:
			break;
		}
	}

}
