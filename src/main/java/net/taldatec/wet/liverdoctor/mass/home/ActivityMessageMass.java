/*
 * Shows a pull-to-refresh list of messages fetched from the server in pages of 15 rows. Pull
 * gestures handled by PullActivity call onRefresh or onLoadingMore, and both end in
 * requestNewsList. Its success callback replaces or extends mNewsListBean and pushes the RESULT
 * list into the adapter. mRequestCode holds the handle of the single request in flight, so a
 * competing gesture or onStop can cancel it. Every callback path clears it.
 */
package net.taldatec.wet.liverdoctor.mass.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MNewsFragment032;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.news.AdapterNewsList;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityMessageMass extends PullActivity implements
		View.OnClickListener {

	/**
	 * Built on the first request and then reused. Only BEGININDEX and SIZE change between pages,
	 * so PATIENT_ID is read only once.
	 */
	private MNewsFragment032 mReqBean;
	private NewsListBean mNewsListBean;
	private String mRequestCode = null;
	/**
	 * End index of the last page that loaded. It becomes the next load-more's BEGININDEX.
	 */
	private String mLoadedSize = "0";

	private ListView mListView;
	private AdapterNewsList mAdapter;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_mass);

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("消息中心");

		// The list is registered as the pull target, and load-more is enabled, before initData
		// switches refreshing on.
		setRefreshView(R.id.content_lv);
		setLoadMoreEnbled(true);

		initData();
		initView();
	}

	private void initData() {
		setRefreshing(true);
	}

	private void initViewWhenDataReady() {
		// A null bean clears the adapter instead of leaving stale rows.
		mAdapter.setData(mNewsListBean == null ? null : mNewsListBean.RESULT);
		mAdapter.notifyDataSetChanged();
	}

	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.content_lv);

		// The empty-state layout is a list header rather than the list's empty view, so its inner
		// view is shown and hidden by hand. It starts hidden.
		View v = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		emptyView = v.findViewById(R.id.empty_content);
		emptyView.setVisibility(View.GONE);
		mListView.setDivider(null);
		mListView.addHeaderView(v);

		mAdapter = new AdapterNewsList(this, null, AdapterNewsList.TYPE_MESSAGE);
		mListView.setAdapter(mAdapter);
	}

	private void requestNewsList(final boolean isRefresh) {
		if (mReqBean == null) {
			mReqBean = new MNewsFragment032();
			mReqBean.USER_ID=String.valueOf(CommonData.loginUser.PATIENT_ID);
			mReqBean.USERTYPE="1";
			mReqBean.OPERATE_TYPE = "031";
			mReqBean.TYPE="11";
		}

		// A refresh sends 0 and 15. A load-more after it sends 15 and 30, so SIZE works as an end
		// index rather than a count.
		if (isRefresh) {
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mReqBean.BEGININDEX) + 15);
		} else {
			mReqBean.BEGININDEX = mLoadedSize;
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mLoadedSize) + 15);
		}
		// Captured per call so the callback records the window this request asked for, not what
		// mReqBean holds by the time it answers.
		final String requestedSize = mReqBean.SIZE;
		mRequestCode = AsynHttpRequest.httpPost(context,
				"http://www.healthapp.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, NewsListBean.class,
				new JsonHttpRepSuccessListener<NewsListBean>() {

					@Override
					public void onRequsetSuccess(NewsListBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// Advances even when the page came back empty, so the next load-more asks
						// for the following window.
						mLoadedSize = requestedSize;

						// For load-more, the old row list is kept and the new rows are appended to
						// it. The new bean only replaces the holder, so a null response keeps the
						// old data.
						if (!isRefresh) {
							ArrayList<NewsListBean.NewsBean> temp = null;
							if (mNewsListBean != null)
								temp = mNewsListBean.RESULT;

							if (obj != null)
								mNewsListBean = obj;

							if (temp != null) {
								if (obj != null && obj.RESULT != null)
									temp.addAll(obj.RESULT);
								mNewsListBean.RESULT = temp;
							}
						} else {
							mNewsListBean = obj;

							// Only a refresh updates the empty view. Load-more leaves it as it
							// was.
							if (mNewsListBean == null
									|| mNewsListBean.RESULT == null
									|| mNewsListBean.RESULT.isEmpty())
								emptyView.setVisibility(View.VISIBLE);
							else
								emptyView.setVisibility(View.GONE);
						}

						initViewWhenDataReady();

						// Cleared so the cancel paths in onRefresh, onLoadingMore and onStop skip
						// a finished request.
						mRequestCode = null;
					}

					@Override
					public void onRequestFail(int httpStatusCode,
							String errorMsg) {
						// A positive status shows the server's message. Otherwise a generic error
						// string is shown.
						if (httpStatusCode > 0)
							Toast.makeText(context, errorMsg, Toast.LENGTH_LONG)
									.show();
						else
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();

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

						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				});
	}

	@Override
	protected void onRefresh() {
		// A refresh wins over a pending load-more, which is cancelled so its callback cannot
		// append to the freshly loaded list.
		if (isLoadingMore()) {
			if (mRequestCode != null)
				AsynHttpRequest.killRequset(context, mRequestCode);

			setLoading(false);
		}

		requestNewsList(true);
	}

	@Override
	protected void onLoadingMore() {
		if (isRefreshing()) {
			if (mRequestCode != null)
				AsynHttpRequest.killRequset(context, mRequestCode);

			setRefreshing(false);
		}

		requestNewsList(false);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancels the request when the screen leaves the foreground and resets both indicators so
		// no spinner stays on.
		if (mRequestCode != null) {
			AsynHttpRequest.killRequset(context, mRequestCode);
			mRequestCode = null;
			setRefreshing(false);
			setLoading(false);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads on return only if nothing was ever loaded.
		if (mNewsListBean == null)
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
			finish();
			break;
		}

	}
}
