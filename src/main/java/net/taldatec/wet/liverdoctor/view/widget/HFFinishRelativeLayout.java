/*
 * Wraps an activity's content and reports a rightward swipe to a listener so the page can close.
 * attachToActivity must be called once, after the content view is set. It moves the decor view's
 * first child into this layout and puts this layout in its place. The touch handling records where
 * a gesture began, takes the gesture over once it moves right by a tenth of the width, and calls
 * finishPage on a release past a third of the width.
 */
package net.taldatec.wet.liverdoctor.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 向右滑动关闭页面的布局：attachToActivity后包住页面内容，右滑超过三分之一宽度时回调finishPage
 */
public class HFFinishRelativeLayout extends RelativeLayout {
	private ScrollLeftFinishListener mListener;
	private float mDownX;

	public HFFinishRelativeLayout(Context context) {
		super(context);
	}

	public HFFinishRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	public void setScrollLeftFinishListener(ScrollLeftFinishListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mDownX = ev.getRawX();
		// Only moves to the right count, because the difference must be positive; children keep
		// taps and small or leftward moves. Example: at a width of 1080 the gesture is taken over
		// after 108 px.
		return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getRawX() - mDownX > getWidth() / 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: at a width of 1080 the release must be more than 360 px to the right of the
		// down point.
		if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() - mDownX > getWidth() / 3
				&& mListener != null)
			mListener.finishPage();
		// Returns true for every event so the rest of the gesture keeps arriving here.
		return true;
	}

	public interface ScrollLeftFinishListener {
		void finishPage();
	}
}
