/*
 * Gates both touch entry points on one flag. With swiping off, the pager neither intercepts nor
 * handles a touch, leaving touches to its pages and parents.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setNoScroll(true); pages then change only
 * through setCurrentItem.
 */
public class NoMovePager extends ViewPager {
	private boolean noScroll = false;

	public NoMovePager(Context context) {
		super(context);
	}

	public NoMovePager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while noScroll is set means the pager does not consume the gesture, so
		// its parent may handle it instead.
		return !noScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !noScroll && super.onInterceptTouchEvent(ev);
	}
}
