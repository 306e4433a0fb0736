/*
 * Shows a pull-to-refresh, load-more list of the doctor's phone orders, requested with
 * OPERATE_TYPE "003002" in windows of 15. PullFragment's onRefresh and onLoadingMore both lead to
 * requestPatientPhoneList, and each first kills the other's pending request so mRequestCode tracks
 * a single call. A refresh replaces mMyPhoneBean with the response, while a load-more appends the
 * new ORDERLIST to the old one. Either way the resulting list goes to AdapterDoneAppointmentList.
 * mLoadedEnd moves forward only on success, so a failed load-more asks for the same window again.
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

public class FragmentDoneAppointment extends PullFragment{
	/***网络请求码*/
	private String mRequestCode = null;
	private ListView mListView;
	private AdapterDoneAppointmentList mAdapter;
	/**
	 * Last merged response; its ORDERLIST is the same list object the adapter displays.
	 */
	private MyPhoneBean mMyPhoneBean;
	/**
	 * Created on the first request and then reused, so OPERATE_TYPE and ID are set once and only
	 * the window fields change afterwards.
	 */
	private ActivityMyPhone003 mReqBean;
	/** End index of the last window that loaded successfully. */
	private String mLoadedEnd = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.single_listview_common, R.id.common_lv);
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		initData();
		mListView = (ListView) view.findViewById(R.id.common_lv);
		// Starts empty; rows appear once a successful response reaches initViewWhenDataReady.
		mAdapter = new AdapterDoneAppointmentList(getActivity(), null);
		mListView.setAdapter(mAdapter);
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
		// Needs mMyPhoneBean to be non-null, and it is only called from the success callback after
		// that field is assigned.
		mAdapter.setData(mMyPhoneBean.ORDERLIST);
		mAdapter.notifyDataSetChanged();
	}
	/******************网络请求**************/

	/**
	 * 请求连线列表
	 */
	private void requestPatientPhoneList(final boolean isRefresh) {
		if (mReqBean == null) {
			mReqBean = new ActivityMyPhone003();
			mReqBean.OPERATE_TYPE = "003002";
			mReqBean.ID = CommonData.loginUser.DOCTORID;
		}
		if(isRefresh){
			mReqBean.BEGININDEX = "0";
			// A refresh always asks for the window 0 to 15; SIZE is sent as the window's end, not
			// as a count.
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
		}
		else{
			// Load-more continues from the end of the last window that loaded successfully.
			mReqBean.BEGININDEX = mLoadedEnd;
			// After a first refresh mLoadedEnd is "15", so this sends BEGININDEX 15 and SIZE 30,
			// and a success then stores "30".
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mLoadedEnd) + 15);
		}
		// Captured per call because mReqBean is shared, and a later request can overwrite SIZE
		// before this response arrives.
		final String requestedEnd = mReqBean.SIZE;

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
								// Appends into the previous list object, which the adapter already
								// holds, and then keeps that list on the new response bean.
								temp.addAll(obj.ORDERLIST);
								mMyPhoneBean.ORDERLIST = temp;
							}
						}
						else{
							mMyPhoneBean = obj;
						}
						initViewWhenDataReady();
						mLoadedEnd = requestedEnd;
						// Cleared in all three callbacks, so later cancel calls do not target a
						// request that has already finished.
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
	
	/******************父类重写****************/
	
	@Override
	protected void onRefresh() {
		// A refresh replaces a pending load-more: its request is killed and the loading state
		// cleared before the first window is requested.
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
		// The mirror case: a load-more replaces a pending refresh, and then continues from
		// mLoadedEnd.
		if(isRefreshing()){
			if(mRequestCode != null){
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestPatientPhoneList(false);
	}
	
	/******************Fragment生命周期*******************/
	@Override
	public void onStop() {
		super.onStop();
		// Kills any request still running when the fragment stops; its callbacks would otherwise
		// still update the list state.
		if(mRequestCode != null){
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mRequestCode = null;
	}
}
