/*
 * Shows a list of report entries for one service and opens a web page for the entry tapped. Each
 * time the fragment becomes visible, getDangAnList posts a signed request built from the stored
 * user id and token plus the "sid" argument. On reply it replaces the contents of list, which the
 * adapter shares, and notifies the adapter. onItemClick builds a web address from the tapped
 * ReportItemBean and the "pid" argument and hands it to WebActivity, so both paths need the
 * fragment arguments to be set.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.elbedor.ui.fragment.BaseFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterReport;
import net.taldatec.wet.liverdoctor.activity.plan.bean.ReportItemBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.GetReport40074;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

import org.json.JSONArray;

/**
 * 健康方案 - 报告
 * 
 */

public class ReportFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	/**
	 * Inflated once and kept, so later onCreateView calls return the same view without running
	 * initView again.
	 */
	private View view;
	private ListView listView;
	/**
	 * The adapter holds this same instance; it is only cleared and refilled, never replaced, so
	 * notifyDataSetChanged picks up the new rows.
	 */
	private List<ReportItemBean> list;
	private AdapterReport adapterReport;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.fragment_report, null);
			initView(view);
		}
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Loading is tied to becoming visible, so every show after a hide fetches again and
		// replaces the rows.
		if (!hidden)
			getDangAnList();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void initView(View view)
	{
		listView = (ListView) view.findViewById(R.id.lv_submit_list);

		list = new ArrayList<ReportItemBean>();
		adapterReport = new AdapterReport(getActivity(), list);
		listView.setAdapter(adapterReport);
		listView.setOnItemClickListener(this);
	}

	private void getDangAnList()
	{
		GetReport40074 req = new GetReport40074();
		req.OPERATE_TYPE = "40074";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		// These values are constant, so every reload sends the same BEGIN and SIZE, and the reply
		// replaces the list rather than extending it.
		req.BEGIN = "1";
		req.SIZE = "10";
		req.SERVE_ID = getArguments().getString("sid");
		// getSign receives the filled request, so a field assigned after this line would not be
		// seen by it.
		req.SIGN = BaseFragmentActivity.getSign(req);

		AsynHttpRequest.httpPost2(false, getActivity(), "http://server.example/gyh_zfg/bas/zfg/front/getInfo", req, JSONArray.class,
				new JsonHttpRepSuccessListener<JSONArray>()
				{

					@Override
					public void onRequsetSuccess(JSONArray t, String message)
					{
						try
						{
							int size = t.length();
							// The list is cleared before parsing; if an element fails to convert,
							// the catch leaves it partly refilled and the notify is skipped.
							list.clear();
							for (int i = 0; i < size; i++)
							{
								Gson gson = new Gson();
								ReportItemBean itemBean = gson.fromJson(t.getJSONObject(i).toString(), ReportItemBean.class);
								list.add(itemBean);
							}
							adapterReport.notifyDataSetChanged();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onRequestFail(int s, String errmsg)
					{
						ToastUtil.showShortToast(getActivity(), errmsg);

					}
				}, new JsonHttpRepFailListener()
				{

					@Override
					public void onError(boolean isNetConnectTimeout, int resultCode, byte[] data, Map<String, String> headers)
					{

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// The item comes from the adapter at the tapped position, so it is one of the beans last
		// placed in list.
		ReportItemBean itemBean = (ReportItemBean) arg0.getItemAtPosition(arg2);

		String url = "http://server.example/gyh_weixin/gyh/h5zxw/mer.htm?bgid=" + itemBean.id + "&openid=&accountId=&id="
				+ getArguments().getString("pid") + "&uid=" + spForAll.getString("id", "");
		startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url).putExtra("title", "报告详情"));

	}
}
