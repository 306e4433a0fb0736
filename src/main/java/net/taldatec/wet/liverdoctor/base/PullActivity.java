package net.taldatec.wet.liverdoctor.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 带下拉刷新、上拉加载更多的Activity基类
 * 
 */
public class PullActivity extends BaseActivity {
	private SwipeRefreshLayout mRefreshLayout;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mLoadMoreEnabled;
	private boolean mPullEnabled = true;

	/** 下拉刷新时调用 */
	protected void onRefresh() {
	}

	/** 滑到底部加载更多时调用 */
	protected void onLoadingMore() {
	}

	public void setRefreshView(int id) {
		setRefreshView(findViewById(id));
	}

	/**
	 * 把view包进下拉刷新控件，并在它滑到底部时加载更多
	 */
	public void setRefreshView(final View view) {
		mRefreshLayout = wrap(view, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				setRefreshing(true);
			}
		});
		mRefreshLayout.setEnabled(mPullEnabled);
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

	static SwipeRefreshLayout wrap(View view, SwipeRefreshLayout.OnRefreshListener listener) {
		ViewGroup parent = (ViewGroup) view.getParent();
		SwipeRefreshLayout layout = new SwipeRefreshLayout(view.getContext());
		if (parent != null) {
			int index = parent.indexOfChild(view);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			parent.removeView(view);
			parent.addView(layout, index, params);
		}
		layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setOnRefreshListener(listener);
		return layout;
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		if (mRefreshLayout != null)
			mRefreshLayout.setRefreshing(refreshing);
		if (refreshing)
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
