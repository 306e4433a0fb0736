/*
 * Shared pull-to-refresh and load-more for pages that implement pull(), with every flag held in
 * the returned PullState. A swipe goes through setRefreshing(true), which records the flag, shows
 * the spinner and calls onRefresh. Reaching the bottom sets mLoading and calls onLoadingMore. The
 * page must clear both flags, for example with closeRefreshLoading, once its data arrives, or
 * later loads stay blocked.
 */
package net.taldatec.wet.liverdoctor.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 下拉刷新、上拉加载更多（PullActivity、PullFragment 共用）：把view包进SwipeRefreshLayout，滑到底部时加载更多；
 * 状态在 pull() 给出的 PullState 里
 */
public interface PullRefresh {

	PullState pull();

	/**
	 * 把view包进下拉刷新控件，并在它滑到底部时加载更多
	 */
	default void setRefreshView(final View view) {
		final PullState state = pull();
		// A user swipe goes through setRefreshing, so it takes the same path as a refresh started
		// in code.
		state.mRefreshLayout = wrap(view, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				setRefreshing(true);
			}
		});
		// Applies a setPullEnabled(false) call that was made before the layout existed.
		state.mRefreshLayout.setEnabled(state.mPullEnabled);
		final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// Load-more fires once per bottom reach, because mLoading stays true until
				// setLoading(false). canScrollVertically(1) is false when the view cannot scroll
				// further down.
				if (state.mLoadMoreEnabled && !state.mLoading && !state.mRefreshing && !view.canScrollVertically(1)) {
					state.mLoading = true;
					state.onLoadingMore();
				}
			}
		};
		// The scroll listener sits on the view's ViewTreeObserver, so it is added on every attach
		// and removed on detach.
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				v.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
			}
		});
		// A view that is already attached gets no attach callback for its current window, so
		// register it now.
		if (view.getWindowToken() != null)
			view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
	}

	/**
	 * Puts the new layout in the view's place, at the same index and with the same layout params,
	 * then moves the view inside it. A view with no parent is only wrapped.
	 */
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

	default void setRefreshing(boolean refreshing) {
		PullState state = pull();
		state.mRefreshing = refreshing;
		if (state.mRefreshLayout != null)
			state.mRefreshLayout.setRefreshing(refreshing);
		// Only true triggers onRefresh; false only records the state and hides the spinner.
		if (refreshing)
			state.onRefresh();
	}

	default void setLoading(boolean loading) {
		pull().mLoading = loading;
	}

	default void setLoadMoreEnbled(boolean enabled) {
		pull().mLoadMoreEnabled = enabled;
	}

	default void setPullEnabled(boolean enabled) {
		PullState state = pull();
		state.mPullEnabled = enabled;
		if (state.mRefreshLayout != null)
			state.mRefreshLayout.setEnabled(enabled);
	}

	default boolean isRefreshing() {
		return pull().mRefreshing;
	}

	default boolean isLoadingMore() {
		return pull().mLoading;
	}

	default void closeRefreshLoading() {
		setRefreshing(false);
		setLoading(false);
	}

	/**
	 * 下拉刷新的状态；onRefresh、onLoadingMore 交给页面的同名方法
	 */
	abstract class PullState {
		SwipeRefreshLayout mRefreshLayout;
		boolean mRefreshing;
		boolean mLoading;
		boolean mLoadMoreEnabled;
		/**
		 * Pull is on by default; load-more stays off until setLoadMoreEnbled(true).
		 */
		boolean mPullEnabled = true;

		abstract void onRefresh();

		abstract void onLoadingMore();
	}
}
