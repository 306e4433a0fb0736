package net.taldatec.wet.liverdoctor.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 带下拉刷新、上拉加载更多的Fragment基类
 */
public class PullFragment extends BaseFragment {
	private FrameLayout mView;
	private SwipeRefreshLayout mRefreshLayout;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mLoadMoreEnabled;
	private boolean mPullEnabled = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = new FrameLayout(getActivity());
		return mView;
	}

	/**
	 * 设置页面内容，refreshViewId所指的view可下拉刷新、滑到底部加载更多
	 */
	public void setContentView(int layoutId, int refreshViewId) {
		View childView = LayoutInflater.from(getActivity()).inflate(layoutId, mView, false);
		mView.removeAllViews();
		mView.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		final View view = childView.findViewById(refreshViewId);
		mRefreshLayout = PullActivity.wrap(view, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				setRefreshing(true);
			}
		});
		mRefreshLayout.setEnabled(mPullEnabled);
		if (mRefreshing)
			setRefreshing(true);
		view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				if (mLoadMoreEnabled && !mLoading && !mRefreshing && !view.canScrollVertically(1)) {
					mLoading = true;
					onLoadingMore();
				}
			}
		});
	}

	/** 下拉刷新时调用 */
	protected void onRefresh() {
	}

	/** 滑到底部加载更多时调用 */
	protected void onLoadingMore() {
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		if (mRefreshLayout != null)
			mRefreshLayout.setRefreshing(refreshing);
		if (refreshing && mRefreshLayout != null)
			onRefresh();
	}

	public void setLoading(boolean loading) {
		mLoading = loading;
	}

	public void setLoadMoreEnbled(boolean enabled) {
		mLoadMoreEnabled = enabled;
	}

	public void setPullEnabled(boolean enabled) {
		mPullEnabled = enabled;
		if (mRefreshLayout != null)
			mRefreshLayout.setEnabled(enabled);
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public boolean isLoadingMore() {
		return mLoading;
	}

	public void closeRefreshLoading() {
		setRefreshing(false);
		setLoading(false);
	}

}
