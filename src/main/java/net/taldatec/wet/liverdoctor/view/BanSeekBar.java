/*
 * Filters touches before SeekBar handles them, so the tap-to-jump behaviour, the dragging, or both
 * can be switched off through banClick and banDrag. Both flags start false.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar whose tap-to-jump (banClick) and dragging (banDrag) can be turned off, so it can serve
 * as a read-only marker.
 */
public class BanSeekBar extends SeekBar {
	private boolean banClick, banDrag;

	public BanSeekBar(Context context) {
		super(context);
	}

	public BanSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void banClick(boolean ban) {
		banClick = ban;
	}

	public void banDrag(boolean ban) {
		banDrag = ban;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (banClick && banDrag) {
			// With both banned, no events are taken, so touches pass on to the parent.
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A press away from the thumb is a click; a press on it starts a drag.
			boolean onThumb = getThumb() != null && getThumb().getBounds().contains(
					(int) event.getX() - getPaddingLeft(), (int) event.getY() - getPaddingTop());
			if (banClick && !onThumb) {
				// Returning false on DOWN means the rest of that gesture is never delivered to
				// this view.
				return false;
			}
		}
		if (banDrag && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// MOVE is consumed without calling super, so the progress does not follow the finger.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
