/*
 * Shows a paged list of caring items with pull-to-refresh and load-more. Both gestures call
 * requestInfo, which reuses one request bean and moves its BEGININDEX and SIZE window by 15 each
 * time. A refresh replaces the list and a load-more appends to it. Only one request runs at a
 * time: starting one gesture cancels the other gesture's pending request.
 */
package net.taldatec.wet.liverdoctor.mass.platformcaring;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPlatformCaring031;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.PlatformCaringBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/** 护肝小护士 */
public class ActivityPlatformCaring extends PullActivity implements
		View.OnClickListener {
	private ListView mListView;
	private AdapterPlatformCaring mAdapter;
	private PlatformCaringBean mBean;
	private ActivityPlatformCaring031 mReqBean;
	/**
	 * Handle of the pending list request; it is null when none is running.
	 */
	private String mRequestCode; // 请求代码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform_caring);
		// The list view is registered as the pull target before content and views are initialised.
		setRefreshView(R.id.content_lv);
		setPullEnabled(true);
		initData();
		initView();
	}

	/** 初始化数据 */
	private void initData() {
		// Only switches the refreshing state on; no request is issued here directly.
		setRefreshing(true);
	}

	/** 初始化布局 */
	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(
				ActivityPlatformCaring.this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("护肝小护士");
		mListView = (ListView) findViewById(R.id.content_lv);
		mAdapter = new AdapterPlatformCaring(ActivityPlatformCaring.this, null);
		mListView.setAdapter(mAdapter);
	}

	/** 初始化数据变更 */
	private void initViewWhenDataReady() {
		mAdapter.setData(mBean.RESULT);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onRefresh() {
		// A refresh cancels a pending load-more and clears its indicator, so the two responses
		// cannot both update the list.
		if (isLoadingMore()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestInfo(true); // 刷新列表
	}

	@Override
	protected void onLoadingMore() {
		// A load-more likewise cancels a pending refresh before it starts its own request.
		if (isRefreshing()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestInfo(false); // 加载更多
	}

	/** 请求信息 */
	private void requestInfo(final boolean isRefresh) {
		// The bean is created once and reused, so BEGININDEX and SIZE carry the paging position
		// across calls.
		if (mReqBean == null) {
			mReqBean = new ActivityPlatformCaring031();
			mReqBean.OPERATE_TYPE = "031";
			mReqBean.TYPE = "1";
		}

		// The previous window is saved so a failed load-more can roll back to it.
		final String prevBegin = mReqBean.BEGININDEX;
		final String prevSize = mReqBean.SIZE;
		// The branch is chosen by isRefreshing() rather than the isRefresh argument. A refresh
		// sends the window 0 to 15, so SIZE works as an end index.
		if (isRefreshing()) {
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mReqBean.BEGININDEX) + 15);
		} else {
			// Load-more starts at the previous end, e.g. 15 to 30, then 30 to 45.
			mReqBean.BEGININDEX = mReqBean.SIZE;
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE)
					+ 15);
		}
		mRequestCode = AsynHttpRequest.httpPost(context,
				"http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean,
				PlatformCaringBean.class,
				new JsonHttpRepSuccessListener<PlatformCaringBean>() {
					@Override
					public void onRequsetSuccess(PlatformCaringBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// For a load-more, the new page is appended to the existing list object,
						// and that combined list replaces obj.RESULT. A refresh simply replaces
						// everything.
						if (!isRefresh) {
							ArrayList<PlatformCaringBean.CaringDetailBean> temp = null;
							if (mBean != null) {
								temp = mBean.RESULT;
							}
							mBean = obj;
							// When there is no earlier list, as on a first load-more, the new
							// response is used as it is.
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
					public void onRequestFail(int status, String descript) {
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
						// Only a failed load-more restores the window; a refresh resets it to 0
						// anyway on the next call.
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
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
						// Same rollback for a transport failure, so the next load-more asks for
						// the same page again.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Kills an unfinished list request when the screen is destroyed.
		if (mRequestCode != null) {
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		mRequestCode = null;
	}
}
