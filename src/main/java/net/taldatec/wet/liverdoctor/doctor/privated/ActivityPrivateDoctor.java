/*
 * Shows the logged-in doctor's private-doctor patient list, with pull-to-refresh and load-more
 * paging. onCreate builds the list and starts a refresh. The PullActivity callbacks onRefresh and
 * onLoadingMore both lead into requestPrivateDoctorInfo, which posts one shared request bean. On
 * success it either replaces mData or appends to it, then hands the result list to the adapter.
 * mRequestCode holds the only request in flight, so the two paths can cancel each other, and every
 * callback clears it.
 */
package net.taldatec.wet.liverdoctor.doctor.privated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPrivateDoctor111010;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.ActivityPrivateDoctorBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityPrivateDoctor extends PullActivity implements View.OnClickListener {


	private ListView					mListView;
	private AdapterPrivateDoctor		mAdapter;
	/**
	 * Handle of the request in flight, null when idle; the other pull direction or onStop uses it
	 * to kill that request.
	 */
	private String						mRequestCode	= null;

	/**
	 * Created once and reused for every page; only BEGININDEX and SIZE change between calls.
	 */
	private ActivityPrivateDoctor111010		mReqBean;

	/**
	 * End index of the last range loaded, kept as a string like SIZE; the next load-more starts
	 * here.
	 */
	private String						mLoadedSize;

	/**
	 * Shown only when a refresh returns no items.
	 */
	private View						emptyView;
	
	private ActivityPrivateDoctorBean				mData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_private_doctor_doctor);

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("私人医生");
		setRefreshView(R.id.content_lv);
		setLoadMoreEnbled(true);
		
		initView();
		initData();
	}

	private void initData() {
		
		setRefreshing(true);
	}

	private void initViewWhenDataReady() {

		// The adapter gets the same list instance that mData holds, so items appended during
		// load-more are already in it when notifyDataSetChanged runs.
		mAdapter.setData(mData == null ? null : mData.RESULT);
		
		mAdapter.notifyDataSetChanged();
	}

	private void initView() {

		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);


		mListView = (ListView) findViewById(R.id.content_lv);
		
		View v=LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		mListView.setDivider(null);
		emptyView=v.findViewById(R.id.empty_content);
		emptyView.setVisibility(View.GONE);
		// The empty view goes in as a list header, so it can appear even though the adapter then
		// has zero rows.
		mListView.addHeaderView(v);

		
		// Starts with no data; rows appear only after initViewWhenDataReady supplies a list.
		mAdapter = new AdapterPrivateDoctor(this,null);
		
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.titlelayout_left_btn :
				finish();
			break;
			
		}
	}

	private void requestPrivateDoctorInfo(final boolean isRefresh) {
		if (mReqBean == null) {
			mReqBean = new ActivityPrivateDoctor111010();
			mReqBean.OPERATE_TYPE = "111010";
			mReqBean.ID = String.valueOf(CommonData.loginUser.DOCTORID);
		}
		// pages of 15 items; SIZE is the end index of the requested range
	if (isRefresh) {
			// A refresh restarts at 0: BEGININDEX 0, SIZE 15, and mLoadedSize becomes 15 at once.
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
			mLoadedSize = mReqBean.SIZE;
		} else {
			// Load-more continues from the last end: with mLoadedSize 15 it asks for 15 to 30.
			// mLoadedSize moves to 30 only on success, so a failed page is requested again.
			mReqBean.BEGININDEX = mLoadedSize;
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mLoadedSize) + 15);
		}
		// Captured because mReqBean is shared, and a later call may overwrite SIZE before this
		// callback runs.
		final String requestedSize = mReqBean.SIZE;
		
		mRequestCode = AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, ActivityPrivateDoctorBean.class,
				new JsonHttpRepSuccessListener<ActivityPrivateDoctorBean>() {

			@Override
			public void onRequsetSuccess(ActivityPrivateDoctorBean obj, String descript) {
				setRefreshing(false);
				setLoading(false);
				// Load-more appends to the list already held; if there is no earlier data or the
				// reply has no RESULT, nothing is added.
				if (!isRefresh) {
					ArrayList<ActivityPrivateDoctorBean.ItemBean> temp = null;
					
					if (mData != null) {
						
						temp = mData.RESULT;
					}
					if (temp != null && obj != null && obj.RESULT != null) {
						
						temp.addAll(obj.RESULT);
						mData.RESULT = temp;
					}
					mLoadedSize = requestedSize;
				} else {
					// A refresh replaces everything, null included, and the empty view follows the
					// new data.
					mData = obj;
					
					if(mData==null||mData.RESULT==null||mData.RESULT.isEmpty()){
						
						emptyView.setVisibility(View.VISIBLE);
					}else{
						
						emptyView.setVisibility(View.GONE);
					}
				}
				
				initViewWhenDataReady();

				mRequestCode = null;
			}

			@Override
			public void onRequestFail(int status, String descript) {
				// A positive status carries a server message to show; otherwise a generic error
				// string is used.
				if (status > 0) {
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
				}
				setRefreshing(false);
				setLoading(false);

				mRequestCode = null;
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {

				// A transport or HTTP failure gets one generic message, whether or not there is a
				// network.
				Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
				setRefreshing(false);
				setLoading(false);

				mRequestCode = null;

			}
		});

	}

	@Override
	protected void onRefresh() {
		// Cancels a load-more in progress, because both paths share mRequestCode and mReqBean and
		// the refresh would overwrite them.
		if (isLoadingMore()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}

		requestPrivateDoctorInfo(true);

	}

	@Override
	protected void onLoadingMore() {

		// Same rule the other way round: a running refresh is killed before the next page is
		// requested.
		if (isRefreshing()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}

		requestPrivateDoctorInfo(false);
	}

	

	@Override
	public void onStop() {
		
		super.onStop();
		
		// A pending request is killed when the screen stops.
		if(mRequestCode!=null){
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRequestCode=null;
	}
}
