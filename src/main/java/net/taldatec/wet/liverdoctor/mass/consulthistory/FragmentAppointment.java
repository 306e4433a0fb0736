/*
 * Shows a patient's appointment history as a paged, pull-to-refresh list and lets the user delete
 * an entry by long-pressing it. Refresh and load-more both go through requestHistoryInfo, which
 * reuses one request bean whose BEGININDEX and SIZE fields carry the paging window from call to
 * call. Results are kept in mAppointmentListBean, and initViewWhenDataReady hands its RESULT list
 * to the adapter. Only one history request is tracked at a time, through mRequestCode, so starting
 * a refresh cancels a pending load-more and the other way round. Any pending request is also
 * cancelled when the fragment is destroyed.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentAppointment011030;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDDelHistoryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyDelHistoryBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.AppointmentHistoryListBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

public class FragmentAppointment extends PullFragment {

	private ListView mListView;
	private AppointmentHistoryListBean mAppointmentListBean;
	private AdapterAppointment mAdapter;
	private View emptyView;
	// 请求相关的code
	private String mRequestCode = null;
	/**
	 * Built on the first request and then kept, so its paging fields carry the window from one
	 * page request to the next.
	 */
	private FragmentAppointment011030 mReqBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.single_listview_common, R.id.common_lv);
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		// This only switches the refresh indicator on before the list and adapter below are built.
		initData();
		mListView = (ListView) view.findViewById(R.id.common_lv);
		mListView.setDivider(null);
		// The empty message is added as a list header rather than set as the list's empty view, so
		// it is shown or hidden by hand after each refresh.
		View v = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		emptyView = v.findViewById(R.id.empty_content);
		emptyView.setVisibility(View.GONE);
		mListView.addHeaderView(v);
		// Starts with no data; rows appear once initViewWhenDataReady passes in the RESULT list.
		mAdapter = new AdapterAppointment(getActivity(), null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The position also counts the header, which carries no bean, so a long press on
				// it is not consumed and opens no dialog.
				final AppointmentHistoryListBean.AppointmentHistoryBean bean = (AppointmentHistoryListBean.AppointmentHistoryBean) parent.getItemAtPosition(position);
				if (bean != null) {
					DialogUtil.showSimpleDialog(context, "提示", "是否删除此次预约？", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							delete(bean);
						}
					});
				}
				return bean != null;
			}
		});
		return view;
	}

	private void initData() {
		setRefreshing(true);
	}

	private void initViewWhenDataReady() {
		// The adapter gets the same list object that later pages are appended to and deletions are
		// removed from, so a notify is enough after those changes.
		mAdapter.setData(mAppointmentListBean == null ? null : mAppointmentListBean.RESULT);
		mAdapter.notifyDataSetChanged();
	}

	private void delete(final AppointmentHistoryListBean.AppointmentHistoryBean bean) {
		ReqMMyDelHistoryBean reqMMyDelHistoryBean = new ReqMMyDelHistoryBean();
		reqMMyDelHistoryBean.ID = String.valueOf(bean.ID);
		reqMMyDelHistoryBean.USER_TYPE = "1";
		reqMMyDelHistoryBean.USER_ID = String.valueOf(CommonData.loginUser.PATIENT_ID);
		reqMMyDelHistoryBean.TYPE = "2";	//预约记录
		reqMMyDelHistoryBean.OPERATE_TYPE="130012";
		AsynHttpRequest.httpPost(context,
				"https://www.server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", reqMMyDelHistoryBean,
				ReppDDelHistoryBean.class,
				new JsonHttpRepSuccessListener<ReppDDelHistoryBean>() {
					@Override
					public void onRequsetSuccess(ReppDDelHistoryBean obj,
							String descript) {
						// The row is removed only after the server reports success, by editing the
						// list the adapter already holds.
						mAppointmentListBean.RESULT.remove(bean);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	private void requestHistoryInfo(final boolean isRefresh) {
		if (null == mReqBean) {
			mReqBean = new FragmentAppointment011030();
			mReqBean.OPERATE_TYPE = "011030";
			// Assumes the hosting activity is ActivityConsultHistoryMain; the patient id is read
			// once, when the bean is first built.
			mReqBean.PATIENT_ID = ((ActivityConsultHistoryMain)context).PATIENT_ID;
		}
		// Saved so that a failed load-more can roll the window back, and the same page is asked
		// for on the next try.
		final String prevBeginIndex = mReqBean.BEGININDEX;
		final String prevSize = mReqBean.SIZE;
		// Refresh always asks for items 0 to 15, while load-more moves the window forward by 15:
		// 0/15 after a refresh, then 15/30, then 30/45.
		if (isRefresh) {
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String
					.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
		} else {
			mReqBean.BEGININDEX = mReqBean.SIZE;
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mReqBean.SIZE) + 15);
		}
		
		mRequestCode = AsynHttpRequest.httpPost(
				context,
				"https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				mReqBean,
				AppointmentHistoryListBean.class,
				new JsonHttpRepSuccessListener<AppointmentHistoryListBean>() {
					@Override
					public void onRequsetSuccess(
							AppointmentHistoryListBean obj, String descript) {
						setRefreshing(false);
						setLoading(false);
						// Load-more keeps the old item list, takes the new response for its other
						// fields and appends the new page, so 15 held plus 15 returned gives 30. A
						// null response leaves the previous bean in place.
						if (!isRefresh) {
							ArrayList<AppointmentHistoryListBean.AppointmentHistoryBean> temp = null;
							if (mAppointmentListBean != null) {
								temp = mAppointmentListBean.RESULT;
							}
							if (obj != null) {
								mAppointmentListBean = obj;
							}
							if (temp != null) {
								if (obj != null && obj.RESULT != null) {
									temp.addAll(obj.RESULT);
								}
								mAppointmentListBean.RESULT = temp;
							}
						} else {
							// Only a refresh replaces all data and decides whether the empty
							// message shows; load-more never changes it.
							mAppointmentListBean = obj;
							if (null == mAppointmentListBean
									|| null == mAppointmentListBean.RESULT
									|| mAppointmentListBean.RESULT.isEmpty()) {
								emptyView.setVisibility(View.VISIBLE);
							} else {
								emptyView.setVisibility(View.GONE);
							}
						}
						initViewWhenDataReady();
						mRequestCode = null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A refresh needs no rollback, because it always restarts at 0.
						if (!isRefresh) {
							mReqBean.BEGININDEX = prevBeginIndex;
							mReqBean.SIZE = prevSize;
						}
						// A positive status shows the server's description, and any other status
						// shows a generic message.
						if (status > 0) {
							Toast.makeText(context, descript,
									Toast.LENGTH_LONG).show();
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
						Toast.makeText(context,
								R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
						if (!isRefresh) {
							mReqBean.BEGININDEX = prevBeginIndex;
							mReqBean.SIZE = prevSize;
						}
						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				});
	}

	@Override
	protected void onRefresh() {
		// Refresh and load-more share mReqBean and mRequestCode, so a pending load-more is
		// cancelled before the refresh resets the window.
		if (isLoadingMore()) {
			if (null != mRequestCode) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestHistoryInfo(true);
	}

	@Override
	protected void onLoadingMore() {
		// A pending refresh is cancelled here for the same reason, before the window moves
		// forward.
		if (isRefreshing()) {
			if (null != mRequestCode) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestHistoryInfo(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mRequestCode) {
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		mRequestCode = null;
	}
}
