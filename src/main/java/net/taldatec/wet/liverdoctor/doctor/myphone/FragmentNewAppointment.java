/*
 * Shows a pull-to-refresh, load-more list of new phone appointments, requested with OPERATE_TYPE
 * "003" in windows of 15, whose rows can be accepted or rejected through
 * AdapterNewAppointmentList. Refresh and load-more share requestPatientPhoneList, and each first
 * kills the other's pending request so mRequestCode tracks one call. A refresh replaces
 * mMyPhoneBean, and a load-more appends the new ORDERLIST to the list the adapter already shows.
 * mLoadedSize moves forward only on success. killRequset lets the owner cancel the pending call
 * from outside the fragment.
 */
package net.taldatec.wet.liverdoctor.doctor.myphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityMyPhone003;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.MyPhoneBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class FragmentNewAppointment extends PullFragment{
	/***网络请求码*/
	private String mRequestCode = null;
	private ListView mListView;
	private AdapterNewAppointmentList mAdapter;
	/**
	 * Last merged response; its ORDERLIST is the same list the adapter shows and shrinks when a
	 * row is accepted or rejected.
	 */
	private MyPhoneBean mMyPhoneBean;
	/**
	 * Built on the first request and reused afterwards, so only BEGININDEX and SIZE change between
	 * calls.
	 */
	private ActivityMyPhone003 mReqBean;
	/** End of the last page window that was loaded successfully. */
	private String mLoadedSize = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.single_listview_common, R.id.common_lv);
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		mListView = (ListView) view.findViewById(R.id.common_lv);
		// The adapter is attached before initData, so it exists before any response can reach
		// initViewWhenDataReady.
		mAdapter = new AdapterNewAppointmentList(getActivity(), null);
		mListView.setAdapter(mAdapter);
		initData();
		return view;
	}
	
	private void initData(){
		setRefreshing(true);
	}
	
	public void refresh(){
		setRefreshing(true);
	}
	
	/*******数据初始化完成展示数据*******/
	private void initViewWhenDataReady(){
		// Needs mMyPhoneBean to be non-null; it is only called after the success callback assigns
		// it.
		mAdapter.setData(mMyPhoneBean.ORDERLIST);
		mAdapter.notifyDataSetChanged();
	}
	
	/******************父类重写****************/
	
	@Override
	protected void onRefresh() {
		if(isLoadingMore()){
			if(mRequestCode != null){
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestPatientPhoneList(true);
	}

	@Override
	protected void onLoadingMore() {
		if(isRefreshing()){
			if(mRequestCode != null){
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestPatientPhoneList(false);
	}
	
	
	/******************网络请求**************/
	/**
	 * 请求连线列表
	 */
	private void requestPatientPhoneList(final boolean isRefresh) {
		if (mReqBean == null) {
			mReqBean = new ActivityMyPhone003();
			mReqBean.OPERATE_TYPE = "003";
			mReqBean.ID = CommonData.loginUser.DOCTORID;
		}
		// The window is chosen from isRefreshing() and not from the argument; onLoadingMore clears
		// the refreshing state first, so a load-more takes the else branch.
		if(isRefreshing()){
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
		}
		else{
			mReqBean.BEGININDEX = mLoadedSize;
			// After a first refresh mLoadedSize is "15", so a load-more sends BEGININDEX 15 and
			// SIZE 30.
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mLoadedSize) + 15);
		}
		// Kept per call because mReqBean is shared and a later request may overwrite SIZE before
		// this response arrives.
		final String requestedSize = mReqBean.SIZE;

		mRequestCode = AsynHttpRequest.httpPost(context,
				"https://api.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, MyPhoneBean.class,
				new JsonHttpRepSuccessListener<MyPhoneBean>() {
					@Override
					public void onRequsetSuccess(MyPhoneBean obj, String descript) {
						setRefreshing(false);
						setLoading(false);
						if(!isRefresh){
							ArrayList<MyPhoneBean.PatientPhoneBean> temp = null;
							if(mMyPhoneBean != null){
								temp = mMyPhoneBean.ORDERLIST;
							}
							mMyPhoneBean = obj;
							if(temp != null){
								// Appends onto the list the adapter already holds, then keeps that
								// list on the new response bean.
								temp.addAll(obj.ORDERLIST);
								mMyPhoneBean.ORDERLIST = temp;
							}
						}
						else{
							mMyPhoneBean = obj;
						}
						// Only a success advances the window, so a failed load-more asks for the
						// same range again.
						mLoadedSize = requestedSize;
						initViewWhenDataReady();
						// Cleared in all three callbacks, so killRequset and onDestroy skip
						// requests that have already finished.
						mRequestCode = null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						if (status > 0) {
							Toast.makeText(context,descript,Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context,R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				});
	}

	
	

	/******************Fragment生命周期*******************/
	public void killRequset(){
		// Cancels the pending request, if there is one; mRequestCode is left as it is.
		if(mRequestCode != null){
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Kills a request still running at destruction and then forgets its code.
		if(mRequestCode != null){
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		mRequestCode = null;
	}
}
