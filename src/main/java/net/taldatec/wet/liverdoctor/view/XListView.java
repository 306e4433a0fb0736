/*
 * Adds a pull-to-refresh header and a load-more footer to ListView, both driven from onTouchEvent.
 * Finger movement is divided by OFFSET_RADIO and goes into the header's visible height or the
 * footer's bottom padding. On release the gesture may start a refresh or load-more, and the header
 * or footer then springs back through the shared Scroller, which computeScroll steps; scrollBack
 * records which of the two the running animation belongs to. pullRefreshing and pullLoading stay
 * true until the caller ends them, and they block a second callback.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more. The refresh header is the first header view, so
 * item positions given to click listeners are one higher than the adapter positions. Pulling the
 * header past its height and releasing calls onRefresh; pulling the footer up (or tapping it) calls
 * onLoadMore. The caller ends either state with stopRefresh / stopLoadMore (or stopAll).
 */
public class XListView extends ListView {
	/**
	 * Finger travel is divided by this value, so a 180px drag grows the header by 100px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	/**
	 * This is in raw pixels, not dp: the footer is ready to load once its bottom padding exceeds
	 * its top padding by more than 50px.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no gesture is in progress; onTouchEvent then takes the raw Y of the next event as
	 * the start point.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private static final int SCROLLBACK_HEADER = 0, SCROLLBACK_FOOTER = 1;

	private IXListViewListener listener;

	private LinearLayout headerView;
	private LinearLayout headerContent;
	private TextView headerHint;
	private ProgressBar headerProgress;
	/**
	 * The pull height (60dp) that the header must exceed to count as a refresh, and the height it
	 * rests at while refreshing.
	 */
	private int headerHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded = false;

	/** 下拉刷新/加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		float d = getResources().getDisplayMetrics().density;
		headerHeight = (int) (60 * d);

		headerView = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress, new LinearLayout.LayoutParams((int) (24 * d), (int) (24 * d)));
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerContent.addView(headerHint);
		headerView.addView(headerContent);
		// The header starts collapsed. Its height is set on the inner headerContent, while
		// headerView stays the list row.
		setHeaderVisibleHeight(0);
		// Added with no data and not selectable, so the header takes list position 0.
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
		footerProgress = new ProgressBar(context);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress, new LinearLayout.LayoutParams((int) (24 * d), (int) (24 * d)));
		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		footerContent.addView(footerHint);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The footer content stays GONE until setPullLoadEnable(true), so the footer row shows
		// nothing before then.
		footerContent.setVisibility(View.GONE);
		// A tap goes through the same path as a pull; startLoadMore ignores it while load-more is
		// off or a load is already running.
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays after the caller's footers.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Disabling only hides the hint and spinner. Through its enablePullRefresh check,
		// onTouchEvent no longer grows the header.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			// Turning load-more off also clears a running load, so after a later enable the footer
			// starts idle and startLoadMore is not blocked.
			pullLoading = false;
			footerContent.setVisibility(View.GONE);
		} else {
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(false, false);
		}
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			// With pullRefreshing now false, resetHeaderHeight animates the header down to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(false, false);
		}
	}

	/** Ends both the refresh and the load-more state. */
	public void stopAll() {
		stopRefresh();
		stopLoadMore();
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	private void setHeaderVisibleHeight(int height) {
		headerContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(0, height)));
	}

	private int getHeaderVisibleHeight() {
		return headerContent.getLayoutParams() == null ? 0 : headerContent.getLayoutParams().height;
	}

	private void setHeaderState(boolean ready) {
		if (pullRefreshing) {
			headerHint.setText("正在加载...");
			headerProgress.setVisibility(View.VISIBLE);
		} else {
			headerHint.setText(ready ? "松开刷新数据" : "下拉刷新");
			headerProgress.setVisibility(View.GONE);
		}
	}

	private void setFooterState(boolean ready, boolean loading) {
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerHint.setText(loading ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > headerHeight);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// There is nothing to animate when the header is collapsed, or while refreshing at or
		// below the rest height. Refreshing at 80dp animates down to 60dp, and idle at 80dp
		// animates down to 0.
		if (height == 0 || (pullRefreshing && height <= headerHeight)) {
			return;
		}
		int finalHeight = pullRefreshing ? headerHeight : 0;
		scrollBack = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterMargin() {
		// The footer's pull distance is kept in its bottom padding, whose resting value equals the
		// 12dp top padding.
		return footerContent.getPaddingBottom();
	}

	private void setFooterMargin(int margin) {
		float d = getResources().getDisplayMetrics().density;
		// The bottom padding never drops below the 12dp base, so pushing the footer down stops at
		// rest.
		footerContent.setPadding(0, (int) (12 * d), 0, Math.max((int) (12 * d), margin));
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			// The footer is ready once the new bottom padding exceeds the top padding by more than
			// PULL_LOAD_MORE_DELTA. At density 2 the base is 24px, so any padding over 74px
			// counts.
			setFooterState(margin > PULL_LOAD_MORE_DELTA + footerContent.getPaddingTop(), false);
		}
		setFooterMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterMargin();
		int base = footerContent.getPaddingTop();
		// Only a stretched footer is animated, from its current padding down to the base.
		if (margin > base) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, margin, 0, base - margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// listener.onLoadMore runs once per load, until stopLoadMore or setPullLoadEnable(false)
		// clears pullLoading.
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		setFooterState(false, true);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture whose DOWN never reached this method still gets a start point from its first
		// event here.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top of the list, the header takes the move while it is already open (in
			// either direction) or when the finger moves down. updateHeaderHeight calls
			// setSelection(0), which keeps the list pinned to its top while the header grows.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
					&& (getFooterMargin() > footerContent.getPaddingTop() || deltaY < 0)) {
				// At the bottom of the list, the footer takes upward moves, or any move while it
				// is stretched. The sign is flipped so that dragging up grows the padding.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// The header release is judged only while the first row is in view. Past headerHeight
			// with no refresh running, a refresh starts; the header then settles at headerHeight
			// or collapses to 0.
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
					pullRefreshing = true;
					setHeaderState(false);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// The footer release is judged only while the last row is in view. Past the ready
			// threshold, load-more starts, and the padding then animates back to the base in
			// either case.
			if (getLastVisiblePosition() == getCount() - 1) {
				if (enablePullLoad && getFooterMargin() > PULL_LOAD_MORE_DELTA + footerContent.getPaddingTop()) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling, flinging and item clicks keep
		// working during pulls.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// One Scroller serves both cases: its Y value is the header height or the footer
			// padding, depending on which reset started it.
			if (scrollBack == SCROLLBACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
