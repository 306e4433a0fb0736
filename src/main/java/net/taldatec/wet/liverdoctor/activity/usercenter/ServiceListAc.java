/*
 * Paged question list for one category: the id and title extras choose the TYPE sent with
 * operation 40097 and the screen title. getNet requests page index with ten rows. Pull-to-refresh
 * resets index to 1 and load-more advances it, each before calling getNet. The success callback
 * either replaces or extends the list the adapter shares. Tapping a question opens its web page in
 * WebDetailAc.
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
import net.taldatec.wet.liverdoctor.adapter.ServiceCenterAd2;
import net.taldatec.wet.liverdoctor.bean.ServiceCenterBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.ServiceList40097;
import net.taldatec.wet.liverdoctor.view.XListView;

public class ServiceListAc extends BaseActivity {

	private XListView lv_list;
	private ServiceCenterAd2 adapter;
	public List<ServiceCenterBean.QuesList> list = new ArrayList<ServiceCenterBean.QuesList>();
	/**
	 * 1-based page number sent as BEGIN; page 1 replaces the rows, later pages append.
	 */
	private int index = 1;
	private String id = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_service_list);
		backs();
		initView();
		getNet();
	}

	void initView() {
		// Read before getNet runs, since getNet sends id as TYPE; a missing extra leaves id null.
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		setTitle(title);
		lv_list = (XListView) findViewById(R.id.lv_list);
		lv_list.setPullLoadEnable(false);
		adapter = new ServiceCenterAd2(this, list);
		lv_list.setAdapter(adapter);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ServiceCenterBean.QuesList s = (ServiceCenterBean.QuesList) parent.getItemAtPosition(position);
				startActivity(new Intent(ServiceListAc.this, WebDetailAc.class)
				.putExtra("url", "http://www.health-portal.example:70/public/com/ganbos/gjyl/zhsz.html?id=" + s.id + "&uid=" + spForAll.getString("ID", "")));
			}
		});

		lv_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				index = 1;
				getNet();
			}

			@Override
			public void onLoadMore() {
				index++;
				getNet();
			}
		});
	}

	void getNet() {
		ServiceList40097 sl = new ServiceList40097();
		sl.OPERATE_TYPE = "40097";
		sl.UID = spForAll.getString("ID", "");
		sl.TOKEN = spForAll.getString("TOKEN", "");
		sl.TYPE = id;
		sl.BEGIN = index + "";
		sl.SIZE = "10";
		// SIGN is computed last so getSigns sees TYPE, BEGIN and SIZE already set.
		sl.SIGN = getSigns(sl);
		AsynHttpRequest.httpPostGYH(true, this, sl,
				ServiceCenterBean.class,
				new JsonHttpRepSuccessListener<ServiceCenterBean>() {

					@Override
					public void onRequsetSuccess(ServiceCenterBean bean,
							String message) {
						lv_list.stopAll();
						// Fewer than 10 rows (for example 4) ends paging by turning load-more off;
						// a full 10 turns it on.
						if(bean.queslist.size()<10){
							lv_list.setPullLoadEnable(false);
						}else{
							lv_list.setPullLoadEnable(true);
						}
						// On a refresh, old rows are cleared only once the new first page has
						// arrived.
						if(index==1){
							list.clear();
						}
						list.addAll(bean.queslist);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int ret, String msg) {
						// Failures change no rows; they only call stopAll, as every outcome does.
						lv_list.stopAll();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isTaskSuccess, int failType,
							byte[] rContent, Map<String, String> headers) {
						lv_list.stopAll();
					}
				});
	}
}
