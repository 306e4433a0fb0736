/*
 * Inflates a layout into a PopupWindow and fixes its size from the size and type arguments.
 * Subclasses reach their views through popView, and callers open and close the window with showPop
 * and dismissPop.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's drop-down windows. popView is the inflated layout. With a size, type 0 makes
 * the window that wide and as tall as its items, type 1 makes it full width and that tall; without
 * a size it is full width and as tall as its items. It is focusable and closes on back or a touch
 * outside.
 */
public class BasePopupWindow extends PopupWindow {
	protected View popView;

	public BasePopupWindow(Context context, int layout) {
		// MATCH_PARENT with type 0 gives a full width and a height that wraps the content, which
		// is the no-size case.
		this(context, layout, ViewGroup.LayoutParams.MATCH_PARENT, 0);
	}

	public BasePopupWindow(Context context, int layout, int size, int type) {
		super(context);
		popView = LayoutInflater.from(context).inflate(layout, null);
		setContentView(popView);
		// Any type other than 0 behaves like 1: size 300 with type 2 still gives a full-width
		// window 300 px tall.
		setWidth(type == 0 ? size : ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(type == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : size);
		setFocusable(true);
		setOutsideTouchable(true);
		// The transparent background lets the layout draw its own look while still giving
		// PopupWindow a background, which it uses for outside-touch and back-key dismissal.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/** Shows the window below anchor, moved by x and y (px). */
	public void showPop(View anchor, int x, int y) {
		showAsDropDown(anchor, x, y);
	}

	public void dismissPop() {
		dismiss();
	}
}
