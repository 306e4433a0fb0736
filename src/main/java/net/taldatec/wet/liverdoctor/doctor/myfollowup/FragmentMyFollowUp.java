/*
 * Shows one follow-up list, filtered by an interval flag from the fragment arguments, and pages it
 * from the server 15 rows at a time. Pull-to-refresh and load-more both go through
 * requestHistoryInfo. It reuses one request bean and tracks the in-flight request code, so the
 * other action or onDestroy can cancel it. On success it replaces or extends mMyFollowUpListBean
 * and hands it to AdapterMyFollowUp.
 */
package net.taldatec.wet.liverdoctor.doctor.myfollowup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentMyFollowUp006;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.MyFollowUpListBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class FragmentMyFollowUp extends PullFragment {

	public static final String TYPE_KEY = "type_key";

	public static final int ONE = 1;
	public static final int THREE = 3;
	public static final int SIX = 6;
	public static final int OTHER = 9;

	private int mType;
	private FragmentMyFollowUp006 mReqBean;
	/**
	 * Non-null only while a request is in flight; every callback clears it, so later cancels skip
	 * finished requests.
	 */
	private String mRequestCode = null;
	private MyFollowUpListBean mMyFollowUpListBean;
	private ListView mListView;
	private AdapterMyFollowUp mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.single_listview_common, R.id.common_lv);
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		// Without arguments mType stays 0 and is sent as the interval flag.
		if(getArguments() != null)
			mType = getArguments().getInt(TYPE_KEY);
		initData();
		mListView = (ListView) contentView.findViewById(R.id.common_lv);
		mAdapter = new AdapterMyFollowUp(getActivity(), this,null);
		mListView.setAdapter(mAdapter);
		return contentView;
	}

	private void initData() {
		setRefreshing(true);
	}

	private void initViewWhenDataReady() {
		mAdapter.setData(mMyFollowUpListBean);
		mAdapter.notifyDataSetChanged();
	}

	private void requestHistoryInfo(final boolean isRefresh) {

		// Built once, so INTERVAL_FLAG and the doctor ID are fixed at the first request; later
		// calls only move the window.
		if (mReqBean == null) {
			mReqBean	 = new FragmentMyFollowUp006();
			mReqBean.OPERATE_TYPE = "006"; 
			mReqBean.INTERVAL_FLAG = String.valueOf(mType);
			mReqBean.ID = CommonData.loginUser.DOCTORID;
		}
		// SIZE always ends up as BEGININDEX plus 15: a refresh gives 0 and 15, and a load-more
		// after it gives 15 and 30.
		if (isRefresh) {
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mReqBean.BEGININDEX) + 15);
		} else {
			mReqBean.BEGININDEX = mReqBean.SIZE;
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mReqBean.SIZE) + 15);
		}
		mRequestCode = AsynHttpRequest.httpPost(this.context,
				"http://www.followup-server.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, MyFollowUpListBean.class,
				new JsonHttpRepSuccessListener<MyFollowUpListBean>() {

					@Override
					public void onRequsetSuccess(MyFollowUpListBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// Load-more keeps the old RESULT list, appends the new rows and sets it on
						// the new response, so fields such as CONTENT come from the latest page.
						if (!isRefresh) {
							ArrayList<MyFollowUpListBean.MyFollowUpBean> temp = null;
							if (mMyFollowUpListBean != null) {
								temp = mMyFollowUpListBean.RESULT;
							}
							mMyFollowUpListBean = obj;
							if (temp!=null) {
								temp.addAll(obj.RESULT);
								mMyFollowUpListBean.RESULT=temp;
							}
						} else {
							mMyFollowUpListBean = obj;
						}
						initViewWhenDataReady();
						mRequestCode = null;
					}

					@Override
					public void onRequestFail(int resultCode,
							String descript) {
						if(resultCode>0){
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
						// Rolls SIZE back to the start of the failed window so the next load-more
						// retries it; a failed 15–30 request leaves SIZE at 15, and the retry asks
						// for 15–30 again.
						if (!isRefresh) mReqBean.SIZE = mReqBean.BEGININDEX;
						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpstatuscode,
							byte[] reqdata, Map<String, String> respHeaders) {
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						if (!isRefresh) mReqBean.SIZE = mReqBean.BEGININDEX;
						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				});
	}

	@Override
	protected void onRefresh() {
		// Cancels a running load-more so a late response cannot append to the list being
		// refreshed.
		if (isLoadingMore()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestHistoryInfo(true);
	}

	@Override
	protected void onLoadingMore() {
		// Likewise drops a running refresh before paging forward.
		if (isRefreshing()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestHistoryInfo(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any outstanding request so no callback runs against the destroyed fragment.
		if (mRequestCode != null) {
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		mRequestCode = null;
	}
}
