/*
 * Loads a paged list from a server into a pull-to-refresh list. Pull-down and pull-up both go
 * through requestKnowledgeList, which moves the row window held in the shared request bean
 * mReqBean and posts it. On success it either replaces mBean or appends to its list, then pushes
 * that list to the adapter. mRequestCode tracks the single request in flight: a refresh cancels a
 * running load-more, a load-more cancels a running refresh, and onDestroy cancels whatever is
 * still pending.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPlatformCaring031;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.PlatformCaringBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class FragmentHealthTool extends PullFragment {

	private ListView mListView;
	private AdapterHealthToolList mAdapter;
	private ActivityPlatformCaring031 mReqBean;
	/**
	 * Non-null only while a request is in flight, because every success, fail and error callback
	 * sets it back to null.
	 */
	private String mRequestCode = null;

	private PlatformCaringBean mBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.single_listview_common, R.id.common_lv);
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		initData();
		mListView = (ListView) view.findViewById(R.id.common_lv);
		mAdapter = new AdapterHealthToolList(getActivity(), null);
		mListView.setAdapter(mAdapter);
		return view;
	}

	private void initData() {
		// This only marks the list as refreshing; no request is posted here directly.
		setRefreshing(true);
	}

	private void initViewWhenDataReady() {
		mAdapter.setData(mBean.RESULT);
		mAdapter.notifyDataSetChanged();
	}

	private void requestKnowledgeList(final boolean isRefresh) {

		// The bean is created once and reused, so the window carries over from one call to the
		// next.
		if (mReqBean == null) {
			mReqBean = new ActivityPlatformCaring031();
			mReqBean.OPERATE_TYPE = "031";
			mReqBean.TYPE = "2";
		}

		// These are saved so a failed load-more can put the window back, and the next pull-up asks
		// for the same page again.
		final String prevBegin = mReqBean.BEGININDEX;
		final String prevSize = mReqBean.SIZE;
		// SIZE acts as the end index of a 15-row window. A refresh sets 0 and 15, the next
		// load-more sets 15 and 30, and the one after that sets 30 and 45.
		if (isRefresh) {
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String
					.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
		} else {
			mReqBean.BEGININDEX = mReqBean.SIZE;
			mReqBean.SIZE = String
					.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
		}

		mRequestCode = AsynHttpRequest
				.httpPost(
						context,
						"http://www.api-server.example:8080/ganbos2/bas/ganbos/front/getInfo",
						mReqBean,
						PlatformCaringBean.class,
						new JsonHttpRepSuccessListener<PlatformCaringBean>() {
							@Override
							public void onRequsetSuccess(
									PlatformCaringBean obj, String descript) {
								setRefreshing(false);
								setLoading(false);
								// A load-more keeps the rows already shown and appends the new
								// page to that same list, taking every other field from the new
								// response. If nothing has loaded yet, the new response is used as
								// it stands.
								if (!isRefresh) {
									ArrayList<PlatformCaringBean.CaringDetailBean> temp = null;
									if (mBean != null) {
										temp = mBean.RESULT;
									}
									mBean = obj;
									if (temp != null) {
										temp.addAll(obj.RESULT);
										mBean.RESULT = temp;
									}
								} else {
									mBean = obj;
								}

								initViewWhenDataReady();
								mRequestCode = null;
							}

							@Override
							public void onRequestFail(int status,
									String descript) {
								// A positive status shows the server's own description; any other
								// status shows a generic message.
								if (status > 0) {
									Toast.makeText(context, descript,
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											context,
											R.string.global_http_rep_error3,
											Toast.LENGTH_LONG).show();
								}
								// A failed refresh needs no rollback, because a refresh always
								// restarts from index 0.
								if (!isRefresh) {
									mReqBean.BEGININDEX = prevBegin;
									mReqBean.SIZE = prevSize;
								}
								setRefreshing(false);
								setLoading(false);
								mRequestCode = null;
							}
						}, new JsonHttpRepFailListener() {
							@Override
							public void onError(boolean isNoNet,
									int httpStatusCode, byte[] rawData,
									Map<String, String> httpHeaders) {
								Toast.makeText(context,
										R.string.global_http_rep_error,
										Toast.LENGTH_LONG).show();
								if (!isRefresh) {
									mReqBean.BEGININDEX = prevBegin;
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
		// mRequestCode has room for one request only, so a running load-more is killed before the
		// refresh overwrites that slot.
		if (isLoadingMore()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestKnowledgeList(true);
	}

	@Override
	protected void onLoadingMore() {
		if (isRefreshing()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestKnowledgeList(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestCode != null) {
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		mRequestCode = null;
	}
}
