/*
 * Shows a paged list of messages for the logged-in doctor, fetched by HTTP POST and drawn through
 * AdapterNewsList. The PullActivity callbacks onRefresh and onLoadingMore both go through
 * requestNewsList, which reuses one request bean whose BEGININDEX and SIZE fields move a window of
 * 15 rows. Responses are kept in mNewsListBean: a refresh replaces it, while a load-more appends
 * to its RESULT list. mRequestCode holds the request in flight, so switching between refresh and
 * load-more, or stopping the activity, can cancel it, and each callback clears it again.
 */
package net.taldatec.wet.liverdoctor.doctor.home;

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

public class ActivityMessageDoctor extends PullActivity implements View.OnClickListener {
	private AdapterNewsList mAdapter;
	private ListView mListView;

	/**
	 * Latest response; its RESULT list grows across load-more pages and is what the adapter
	 * displays.
	 */
	private NewsListBean mNewsListBean;

	/**
	 * Key of the request in flight, or null; passed to AsynHttpRequest.killRequset to cancel it.
	 */
	private String mRequestCode = null;

	/**
	 * Inner empty_content view of the list header, made visible only after a refresh that returns
	 * no rows.
	 */
	private View emptyView;

	/**
	 * Built on the first request and then reused, so the paging fields carry over from one call to
	 * the next.
	 */
	private MNewsFragment032 mReqBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_doctor);

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("消息中心");

		setRefreshView(R.id.content_lv);
		setLoadMoreEnbled(true);

		initData();
		initView();
	}

	private void initData() {
		// The list is not requested here; only onRefresh and onLoadingMore call requestNewsList.
		setRefreshing(true);
	}

	// 当数据就绪时，初始化视图
	private void initViewWhenDataReady() {
		// A null response body is shown as no data.
		mAdapter.setData(mNewsListBean == null ? null : mNewsListBean.RESULT);
		mAdapter.notifyDataSetChanged();
	}

	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.content_lv);
		View emptyView2 = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		emptyView = emptyView2.findViewById(R.id.empty_content);
		emptyView.setVisibility(View.GONE);
		mListView.setDivider(null);
		// The empty hint sits in a header row and stays hidden until a refresh result decides its
		// visibility.
		mListView.addHeaderView(emptyView2);
		mAdapter = new AdapterNewsList(this,null,1);
		mListView.setAdapter(mAdapter);
	}

	private void requestNewsList(final boolean isRefresh) {
		if (mReqBean == null) {
			mReqBean = new MNewsFragment032();
			mReqBean.USER_ID = String.valueOf(CommonData.loginUser.DOCTORID);
			mReqBean.USERTYPE = "0";
			mReqBean.OPERATE_TYPE = "031";
			mReqBean.TYPE = "12";
		}
		if (isRefresh) {
			// A refresh restarts the window at index 0 with SIZE 15, so SIZE acts as the end of
			// the window.
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);

		} else {
			// Load-more slides the window forward: after a refresh, BEGININDEX becomes 15 and SIZE
			// 30, then 30 and 45.
			mReqBean.BEGININDEX = mReqBean.SIZE;
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
		}
		mRequestCode = AsynHttpRequest.httpPost(context, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
				mReqBean, NewsListBean.class,
				new JsonHttpRepSuccessListener<NewsListBean>() {

					@Override
					public void onRequsetSuccess(NewsListBean obj, String descript) {
						setRefreshing(false);
						setLoading(false);
						if (!isRefresh) {
							// Keep the rows already shown, take the new response object if there
							// is one, then append its rows to the kept list so earlier pages stay
							// on screen.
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
							// Empty-state visibility is recomputed only on refresh; a load-more
							// neither shows nor hides it.
							if (mNewsListBean == null||mNewsListBean.RESULT==null||mNewsListBean.RESULT.isEmpty()) {
								emptyView.setVisibility(View.VISIBLE);
							} else {
								emptyView.setVisibility(View.GONE);
							}
						}
						initViewWhenDataReady();
						mRequestCode = null;
					}

					@Override
					public void onRequestFail(int failType, String descript) {
						// A positive failType shows the description that came with the failure;
						// otherwise a generic error string is shown.
						if (failType > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
						// Rolling SIZE back to BEGININDEX makes the next load-more ask for the
						// same window: with BEGININDEX 15 and SIZE 30, SIZE becomes 15 and the
						// retry again asks for 15 to 30.
						if (!isRefresh)
							mReqBean.SIZE = mReqBean.BEGININDEX;
						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				},
				new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isReqFail, int statusCode, byte[] repData, Map<String, String> headers) {
						// Error path of the second listener; it rolls back paging and clears the
						// loading state in the same way as onRequestFail.
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						if (!isRefresh)
							mReqBean.SIZE = mReqBean.BEGININDEX;
						setRefreshing(false);
						setLoading(false);
						mRequestCode = null;
					}
				});
	}

	@Override
	protected void onRefresh() {
		// 结束加载更多
		if (isLoadingMore()) {
			// Only one request is tracked, so a pending load-more is cancelled before the refresh
			// replaces mRequestCode.
			if (mRequestCode != null)
				AsynHttpRequest.killRequset(context, mRequestCode);
			setLoading(false);
		}
		requestNewsList(true);
	}

	@Override
	protected void onLoadingMore() {
		// 结束刷新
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
		if (mRequestCode != null) {
			AsynHttpRequest.killRequset(context, mRequestCode);
			mRequestCode = null;
			// A cancelled load-more would otherwise leave SIZE advanced past rows that were never
			// received.
			if (isLoadingMore())
				mReqBean.SIZE = mReqBean.BEGININDEX;
			setRefreshing(false);
			setLoading(false);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads only when nothing has been received yet; a list already loaded is kept as it is.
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
			default:
				break;
		}

	}
}
