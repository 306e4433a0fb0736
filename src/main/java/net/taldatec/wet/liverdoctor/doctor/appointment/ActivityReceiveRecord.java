/*
 * Shows the logged-in doctor's appointment records in a pull-to-refresh list that loads more rows
 * page by page. Pull-down and load-more gestures both call requestReceiveRecordList, which posts a
 * paged request. On success it either replaces mListData or extends it, then pushes the order list
 * into the adapter. mRequestCode holds the handle of the single in-flight request, so refresh and
 * load-more can cancel each other's pending call, and onStop can cancel it too. Each response
 * path, whether success, failure or error, clears both progress indicators and mRequestCode.
 */
package net.taldatec.wet.liverdoctor.doctor.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityReceiveRecord004002;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.ReceviceAppointmentRecordBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityReceiveRecord extends PullActivity implements View.OnClickListener{
	private ListView mListView;
	private AdapterReceiveRecordList mAdapter;
	private ActivityReceiveRecord004002 mReqBean;
	private ReceviceAppointmentRecordBean mListData;
	/**
	 * Handle returned by AsynHttpRequest.httpPost for the pending request; it is null when nothing
	 * is in flight.
	 */
	private String mRequestCode = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_record);
		setRefreshView(R.id.common_lv);
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		initData();
		initView();

	}

	private void initData() {
		setRefreshing(true);
	}
	private void initViewWhenDataReady()
	{
		mAdapter.setData(mListData.ORDERLIST);
		mAdapter.notifyDataSetChanged();
	}
	private void initView()  {
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("我的预约");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.common_lv);
		mAdapter = new AdapterReceiveRecordList(this, null);
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * The request bean is built once with the operation type and doctor ID; later calls only
	 * rewrite the paging fields.
	 */
	private void requestReceiveRecordList( final boolean isRefresh) {
		if(mReqBean == null)
		{
			mReqBean = new ActivityReceiveRecord004002();
			mReqBean.OPERATE_TYPE = "004002";
			mReqBean.ID = CommonData.loginUser.DOCTORID;
		}
		if (isRefresh) {
			mReqBean.BEGININDEX = "0";
			// SIZE is the exclusive end index rather than a count, so a refresh asks for rows 0 to
			// 15.
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mReqBean.BEGININDEX) + 15);
		} else {
			// Load-more starts from the number of rows already held; with 30 loaded, BEGININDEX
			// becomes "30" and SIZE becomes "45".
			int loaded = (mListData != null && mListData.ORDERLIST != null) ? mListData.ORDERLIST.size() : 0;
			mReqBean.BEGININDEX = String.valueOf(loaded);
			mReqBean.SIZE = String.valueOf(loaded + 15);
		}
		mRequestCode = AsynHttpRequest.httpPost(context, "https://api.liverapp.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, ReceviceAppointmentRecordBean.class,
				new JsonHttpRepSuccessListener<ReceviceAppointmentRecordBean>() {
	
					@Override
					public void onRequsetSuccess(ReceviceAppointmentRecordBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						if(!isRefresh)
						{
							//网上拉加载更多时适用的
							ArrayList<ReceviceAppointmentRecordBean.AppointmentRecordBean> temp = null;
							if(mListData != null)
							{
								temp = mListData.ORDERLIST;
							}
							// mListData takes the new response's other fields, but its ORDERLIST
							// is swapped back to the old list with the new page appended.
							mListData =obj;
							if(temp != null)
							{
								temp.addAll(obj.ORDERLIST);
								mListData.ORDERLIST = temp;
							}
						}
						else {
							//更新首页
							mListData =obj;
						}
						initViewWhenDataReady();
						mRequestCode=null;
						
	}

	@Override
	public void onRequestFail(int status, String descript) {
		// A positive status carries a server message that is shown as is; otherwise a generic
		// error string is shown.
		if (status > 0) {
			Toast.makeText(context, descript, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(context,
					R.string.global_http_rep_error3,
					Toast.LENGTH_LONG).show();
		}
		setRefreshing(false);
		setLoading(false);
		mRequestCode=null;
	}

}, new JsonHttpRepFailListener() {

	@Override
	public void onError(boolean isNoNet, int httpStatusCode,
			byte[] rawData, Map<String, String> httpHeaders) {
		Toast.makeText(context,
				R.string.global_http_rep_error,
				Toast.LENGTH_LONG).show();
		setRefreshing(false);
		setLoading(false);
		mRequestCode=null;
				}
			});

}
	
	@Override
	protected void onRefresh() {
		// Both kinds of request share mRequestCode, so a pending load-more is killed before the
		// refresh overwrites the handle.
		if (isLoadingMore()) {
			if(mRequestCode!=null)
			{
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestReceiveRecordList(true);

	}

	@Override
	protected void onLoadingMore() {
		// A pending refresh is killed before loading more; otherwise its reply could replace the
		// list after the append.
		if(isRefreshing())
		{
			if(mRequestCode!=null)
			{
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestReceiveRecordList(false);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Cancelling here clears the indicators and the handle, because no callback will arrive to
		// reset them.
		if(mRequestCode!=null)
		{
			AsynHttpRequest.killRequset(context, mRequestCode);
			mRequestCode = null;
			setRefreshing(false);
			setLoading(false);
		}
	}
	@Override
	public void onRestart() {
		super.onRestart();
		// Restarts loading only if no data was ever received, for example when onStop cancelled
		// the first request.
		if (mListData == null)
			setRefreshing(true);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mRequestCode = null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			this.finish();
			break;
		default:
			break;
		}
		
	}

}
