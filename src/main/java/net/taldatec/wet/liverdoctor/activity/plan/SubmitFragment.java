/*
 * Lists the user's submitted records and offers a button that adds a record through a web page.
 * getDangAnList posts a signed request with the stored user id and token. On reply it either shows
 * the no-data image or refills list, which the adapter shares, and notifies the adapter. The load
 * runs on every onResume and whenever the fragment is shown again, so returning from WebActivity
 * triggers a fresh load. Tapping a row or the add button opens WebActivity with an address built
 * from the row's a_id or the stored id.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.elbedor.ui.fragment.BaseFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterSubmitItem;
import net.taldatec.wet.liverdoctor.activity.plan.bean.SubmitItemBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.GetPlan40061;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

import org.json.JSONArray;

/**
 * 健康方案 - 已提交档案
 * 
 */

public class SubmitFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{

	/**
	 * Inflated once and kept, so initView and its listeners are set up only on the first
	 * onCreateView.
	 */
	private View view;
	private ListView listView;
	private List<SubmitItemBean> list;
	private AdapterSubmitItem adapterSubmitItem;
	/**
	 * Shown in place of listView when the reply has no rows.
	 */
	private ImageView ivNoData;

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
			view = inflater.inflate(R.layout.fragment_submit, null);
			initView(view);
		}
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
			getDangAnList();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Because the load runs both here and in onHiddenChanged, each resume and each show after
		// a hide fetches again; the two can overlap and send two requests.
		getDangAnList();
	}

	private void initView(View view)
	{
		listView = (ListView) view.findViewById(R.id.lv_submit_list);

		list = new ArrayList<SubmitItemBean>();
		adapterSubmitItem = new AdapterSubmitItem(getActivity(), list);

		listView.setAdapter(adapterSubmitItem);
		listView.setOnItemClickListener(this);

		ivNoData = (ImageView) view.findViewById(R.id.iv_submit_no_data);
		view.findViewById(R.id.tv_submit_add).setOnClickListener(this);
	}

	private void getDangAnList()
	{
		GetPlan40061 req = new GetPlan40061();
		req.OPERATE_TYPE = "40062";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.BEGIN = "1";
		req.SIZE = "10";
		// Signing comes after all other fields are set, so getSign is given the complete request.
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
							// Zero rows only switches visibility; list is not cleared, so earlier
							// rows stay in the adapter while the ListView is gone.
							if (size == 0)
							{
								ivNoData.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
							else
							{
								ivNoData.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);

								// Rows are replaced as a whole: for example, 3 earlier rows and a
								// reply of 2 leave 2, not 5.
								list.clear();
								for (int i = 0; i < size; i++)
								{
									Gson gson = new Gson();
									SubmitItemBean itemBean = gson.fromJson(t.getJSONObject(i).toString(), SubmitItemBean.class);
									list.add(itemBean);
								}
								adapterSubmitItem.notifyDataSetChanged();
							}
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
	public void onClick(View arg0)
	{
		// Only the add button is registered with this listener, and the id check keeps any other
		// view from opening the page.
		if (arg0.getId() == R.id.tv_submit_add)
		{
			String url = "http://server.example/gyh_h5/zfg/khda/index.htm?source=APP&userid=" + spForAll.getString("id", "") + "&sex=";
			startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url).putExtra("title", "提交档案"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		SubmitItemBean itemBean = (SubmitItemBean) arg0.getItemAtPosition(arg2);
		// The row's a_id alone selects the record page; no stored user id is sent.
		String url = "http://server.example/gyh_h5/zfg/khda/index.htm?source=APP&uid=" + itemBean.a_id;
		startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url).putExtra("title", "档案详情"));
	}
}
