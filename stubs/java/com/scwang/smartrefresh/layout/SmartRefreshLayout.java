// Replacement for SmartRefreshLayout 1.0.x/1.1.0 (not served by Maven Central), carrying both the 1.0.x
// (OnLoadmoreListener, finishLoadmore) and 1.1.0 (OnLoadMoreListener, finishLoadMore) names the app uses.
// Its first child is the content: pulling it down at the top refreshes, pulling it up at the bottom loads
// more, and with auto load-more, scrolling the content to its end loads more. A call stays pending until
// the matching finish method.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private final float trigger;
    private float downY;
    private int dragging;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getChildAt(0);
            if (enableAutoLoadMore && content != null && content.canScrollVertically(-1)
                    && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enable) {
        setNestedScrollingEnabled(enable);
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Only clears the pending flag; there is no header to close, unlike the library's
        // finishRefresh, which animates the header shut.
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        // Likewise only clears the loading flag, with no footer to hide.
        loading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadmore();
    }

    private void refresh() {
        if (!refreshing && enableRefresh && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (!loading && (loadmoreListener != null || loadMoreListener != null)) {
            loading = true;
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev.getY() - downY);
        }
        return dragging != 0;
    }

    private void startDrag(float dy) {
        View content = getChildAt(0);
        if (dragging != 0 || content == null) {
            return;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
            dragging = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = (ev.getY() - downY) / 2f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY() - downY);
                if (dragging != 0) {
                    // Only the content moves, by half the finger distance, and no header or footer
                    // view is shown as in the library.
                    getChildAt(0).setTranslationY(dragging > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    getChildAt(0).animate().translationY(0).start();
                    // The call fires after the content has sprung back, whereas the library holds
                    // its header open while refreshing; at density 2 the trigger is 120 px of
                    // offset, so the finger must travel 240 px.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= trigger) {
                        if (dragging > 0) {
                            refresh();
                        } else {
                            loadMore();
                        }
                    }
                }
                dragging = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
