/*
 * Animates its own horizontal scroll offset with a Scroller. smoothScrollTo starts a 200 ms
 * animation from the current offset, computeScroll steps it on each frame, and a direct scrollTo
 * to another position cancels any animation still running.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Row of a slide-to-delete list: a horizontal LinearLayout whose first child fills the row and
 * whose further children (fixed-width buttons) lie past its right edge. DelSlideListView scrolls it
 * left to show them; scrollTo(0, 0) closes it again.
 */
public class ScrollLinerLayout extends LinearLayout {
	private Scroller scroller;

	public ScrollLinerLayout(Context context) {
		super(context);
		init(context);
	}

	public ScrollLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
	}

	/** Animates the horizontal offset to x. */
	public void smoothScrollTo(int x) {
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void scrollTo(int x, int y) {
		// A jump to a point the animation is not already at stops the animation. computeScroll
		// calls super.scrollTo, so its own steps never pass through this check.
		if (!scroller.isFinished() && (x != scroller.getCurrX() || y != scroller.getCurrY())) {
			scroller.forceFinished(true);
		}
		super.scrollTo(x, y);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// postInvalidate keeps frames coming until computeScrollOffset reports that the
			// Scroller has finished.
			super.scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
