/*
 * Fragment base with the same pull-to-refresh and load-more as PullActivity, but its content is
 * set later. onCreateView returns an empty FrameLayout, so setContentView must follow it.
 * setContentView inflates the layout into the FrameLayout and wraps the chosen view. Until that
 * wrap exists, refresh requests only record the flag.
 */
package net.taldatec.wet.liverdoctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 带下拉刷新、上拉加载更多的Fragment基类（做法见 PullRefresh）
 */
public class PullFragment extends BaseFragment implements PullRefresh {
	private FrameLayout mView;
	/** 页面内容设好之前不调用 onRefresh，设好时若仍在刷新再补调 */
	private final PullState mPull = new PullState() {
		@Override
		void onRefresh() {
			if (mRefreshLayout != null)
				PullFragment.this.onRefresh();
		}

		@Override
		void onLoadingMore() {
			PullFragment.this.onLoadingMore();
		}
	};

	@Override
	public PullState pull() {
		return mPull;
	}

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
		setRefreshView(childView.findViewById(refreshViewId));
		// Example: setRefreshing(true) before the content exists sets mRefreshing but skips
		// onRefresh. Calling it again here, now with a layout, shows the spinner and runs
		// onRefresh.
		if (isRefreshing())
			setRefreshing(true);
	}

	/** 下拉刷新时调用 */
	protected void onRefresh() {
	}

	/** 滑到底部加载更多时调用 */
	protected void onLoadingMore() {
	}

}
