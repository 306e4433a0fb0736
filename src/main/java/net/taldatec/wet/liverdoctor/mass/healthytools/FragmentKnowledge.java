/*
 * Loads a paged list of news entries into a pull-to-refresh list and can narrow it to a sub-type
 * chosen in FragmentFilterLayout. requestKnowledgeList moves the row window in the shared request
 * bean mReqBean, posts it, and either replaces or extends mNewsListBean before handing its list to
 * the adapter. mRequestCode tracks the one request in flight: refresh and load-more cancel each
 * other, and onDestroy cancels any pending request. A sub-type pick stores CHILD_ID in mReqBean,
 * so that filter goes out with every later request.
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

import net.taldatec.net.liverdoctor.bean.reqserver.MNewsFragment032;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * Implementing ISubTypeClicked lets this fragment be passed to
 * FragmentFilterLayout.setItemCallBack, so picks arrive in OnSubTypeClickedListener.
 */
public class FragmentKnowledge extends PullFragment implements
		FragmentFilterLayout.ISubTypeClicked {

	private ListView mListView;
	private AdapterKnowledgeList mAdapter;

	private MNewsFragment032 mReqBean;
	private String mRequestCode = null;

	private NewsListBean mNewsListBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.single_listview_common, R.id.common_lv);
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		mListView = (ListView) view.findViewById(R.id.common_lv);

		mAdapter = new AdapterKnowledgeList(getActivity(), null);
		mListView.setAdapter(mAdapter);

		// The adapter is attached before the list is marked refreshing, so loaded data always has
		// an adapter to go to.
		initData();
		return view;
	}

	private void initData() {
		setRefreshing(true);
	}

	private void initViewWhenDataReady() {
		mAdapter.setData(mNewsListBean.RESULT);
		mAdapter.notifyDataSetChanged();
	}

	private void requestKnowledgeList(final boolean isRefresh) {

		// The bean is made once and then kept, so both the window and any CHILD_ID filter persist
		// between calls. TYPE is "4" here, where the health tool list sends "2".
		if (mReqBean == null) {
			mReqBean = new MNewsFragment032();
			mReqBean.OPERATE_TYPE = "031";
			mReqBean.TYPE = "4";
		}

		// These are kept so a failed load-more can restore the window, and the next pull-up asks
		// for the same page again.
		final String prevBeginIndex = mReqBean.BEGININDEX;
		final String prevSize = mReqBean.SIZE;
		// SIZE serves as the end index of a 15-row window. A refresh gives 0 and 15; each
		// load-more then moves to 15 and 30, then 30 and 45.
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
						NewsListBean.class,
						new JsonHttpRepSuccessListener<NewsListBean>() {
							@Override
							public void onRequsetSuccess(NewsListBean obj,
									String descript) {
								setRefreshing(false);
								setLoading(false);
								// A load-more appends the new page to the list already on screen
								// and takes every other field from the new response. With no
								// earlier data, the response is used as it stands.
								if (!isRefresh) {
									ArrayList<NewsListBean.NewsBean> temp = null;
									if (mNewsListBean != null) {
										temp = mNewsListBean.RESULT;
									}
									mNewsListBean = obj;
									if (temp != null) {
										temp.addAll(obj.RESULT);
										mNewsListBean.RESULT = temp;
									}
								} else {
									mNewsListBean = obj;
								}

								initViewWhenDataReady();
								mRequestCode = null;
							}

							@Override
							public void onRequestFail(int status,
									String descript) {
								// A positive status shows the server's description; zero or a
								// negative status shows a generic message.
								if (status > 0) {
									Toast.makeText(context, descript,
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											context,
											R.string.global_http_rep_error3,
											Toast.LENGTH_LONG).show();
								}
								// Only a load-more is rolled back, because a refresh always starts
								// again from index 0.
								if (!isRefresh) {
									mReqBean.BEGININDEX = prevBeginIndex;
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
		// With a single request slot, a running load-more is killed and its loading state cleared
		// before the refresh takes the slot.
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

	@Override
	public void OnSubTypeClickedListener(String subType) {
		// If no request has been made yet, mReqBean is still null and the pick is dropped.
		// Otherwise CHILD_ID stays set for every later refresh and page until another pick
		// replaces it.
		if (mReqBean != null) {
			mReqBean.CHILD_ID = subType;
		}
		// No request is posted here directly. The new CHILD_ID goes out in mReqBean with the next
		// requestKnowledgeList call.
		setRefreshing(true);
	}
}
