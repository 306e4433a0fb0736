/*
 * Applies the same Slider to a list built on XListView and routes touches exactly as
 * DelSlideListView does. The Slider sees each event first, and the XListView handling runs only
 * when the Slider does not claim it.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * XListView (pull refresh / load more) whose rows can be swiped left to show their buttons, as in
 * DelSlideListView.
 */
public class DelSlideListView2 extends XListView {
	private DelSlideListView.Slider slider;

	public DelSlideListView2(Context context) {
		super(context);
		slider = new DelSlideListView.Slider(this);
	}

	public DelSlideListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		slider = new DelSlideListView.Slider(this);
	}

	/** Width in dp of the buttons that a swipe reveals. */
	public void setWith(int with) {
		slider.setWith(with);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return slider.onIntercept(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (slider.onTouch(ev)) {
			if (slider.takeCancel()) {
				// A copy of the event turned into ACTION_CANCEL ends the XListView's own handling
				// of the gesture it had started. The copy is recycled because obtain takes it from
				// the event pool.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
