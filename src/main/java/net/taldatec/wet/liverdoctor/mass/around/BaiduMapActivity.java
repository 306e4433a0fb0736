/*
 * Abstract screen that lists hospitals found by one server search. Subclasses supply title() and
 * searchKey(). onCreate builds the title bar and list, then calls getData, which posts the keyword
 * and replaces the list contents on success. The search runs once per creation; there is no paging
 * or refresh.
 */
package net.taldatec.wet.liverdoctor.mass.around;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepHospitalBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqHospitalBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 周边搜索：子类给出标题和搜索关键字。地图是设备上的服务，这里不画地图，只列出服务器上名字或地址含关键字的医院/药房。
 */
public abstract class BaiduMapActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The adapter holds this same list object, so it must be changed in place and followed by
	 * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
	 */
	private List<HospitalBean> list = new ArrayList<HospitalBean>();
	private ArrayAdapter<HospitalBean> adapter;

	public abstract String title();

	public abstract String searchKey();

	/** 按关键字查的医院列表请求 */
	public static class ReqAroundBean extends ReqHospitalBean {
		public String KEYWORD;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_listview_common);
		ListView listView = (ListView) findViewById(R.id.common_lv);
		// The title bar is inflated separately and inserted at index 0 of the list's parent. That
		// parent in single_listview_common must therefore be a LinearLayout, or the cast fails.
		View titleView = LayoutInflater.from(context).inflate(R.layout.title_layout, null);
		((LinearLayout) listView.getParent()).addView(titleView, 0);
		titleView.findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) titleView.findViewById(R.id.titlelayout_title_tv)).setText(title());
		// The base ArrayAdapter fills text1 with each bean's toString(); getView then overwrites
		// text1 with the hospital name and fills text2 with the address.
		adapter = new ArrayAdapter<HospitalBean>(context, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// The adapter reads from the shared list field by position rather than calling
				// getItem, which gives the same element.
				HospitalBean bean = list.get(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(bean.hospital_name);
				((TextView) view.findViewById(android.R.id.text2)).setText(bean.address);
				return view;
			}
		};
		listView.setAdapter(adapter);
		getData();
	}

	private void getData() {
		ReqAroundBean reqBean = new ReqAroundBean();
		reqBean.OPERATE_TYPE = "016";
		reqBean.SIZE = "0";
		// searchKey() is read when the request is built, so a subclass may compute it at that
		// point.
		reqBean.KEYWORD = searchKey();
		showProgress();
		AsynHttpRequest.httpPost(context, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean,
				RepHospitalBean.class, new JsonHttpRepSuccessListener<RepHospitalBean>() {
					@Override
					public void onRequsetSuccess(RepHospitalBean obj, String descript) {
						dismissProgress();
						// Clearing before adding means a response with a null body or null RESULT
						// leaves an empty list rather than stale rows.
						list.clear();
						if (obj != null && obj.RESULT != null) {
							list.addAll(obj.RESULT);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// On a server-reported failure the previous rows stay on screen and the
						// server's message is shown.
						dismissProgress();
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						// On a network error the progress indicator is closed and a fixed
						// network-error message is shown.
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left_btn) {
			finish();
		}
	}
}
