/*
 * Keeps a scrolling parent from taking horizontal swipes: each touch event first tells the
 * registered parent whether it may intercept, then goes to the normal ViewPager handling. Until
 * setNestedpParent is called, the pager acts as a plain ViewPager.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Banner pager placed inside a scrolling parent: while a finger is on it, the parent given to
 * setNestedpParent is told not to take the touch, so horizontal swipes reach the banner.
 */
public class BannerViewPager extends ViewPager {
	private ViewGroup parent;

	public BannerViewPager(Context context) {
		super(context);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNestedpParent(ViewGroup parent) {
		this.parent = parent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parent != null) {
			int action = ev.getActionMasked();
			// Interception stays disallowed from the down event through every move. It is released
			// only on up or cancel, so the parent gets touches back once the finger lifts.
			parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
