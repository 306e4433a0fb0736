/*
 * Wraps Dialog so every app dialog gets the MyDialog style and its layout in one constructor call.
 * Callers then pick size, gravity and animation with the setters, which change the dialog's window
 * directly.
 */
package net.taldatec.wet.liverdoctor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import net.taldatec.wet.liverdoctor.R;

/**
 * Base of the app's dialogs: a MyDialog-styled dialog whose whole content is the given layout, with
 * helpers to size the window and to set its position and animation.
 */
public class BaseDialog extends Dialog {

	/**
	 * Kept for subclasses, which receive the same context the dialog was built with.
	 */
	protected Context context;

	public BaseDialog(Context context, int layout) {
		// The style is applied by the Dialog constructor, so it has to be passed here rather than
		// set later.
		super(context, R.style.MyDialog);
		this.context = context;
		setContentView(layout);
	}

	/** Full screen width, height of the content. */
	public void setWindowMatch() {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Fills the whole screen. */
	public void setWindowMatchAll() {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** Fills the whole screen but keeps left/right and top/bottom padding (px) around the content. */
	public void setWindowMatchAllPadding(int horizontal, int vertical) {
		setWindowMatchAll();
		// The padding is set on the decor view, so it shrinks the content area inside the
		// full-screen window, not the window itself. For example, 20 and 40 leave 20 px on each
		// side and 40 px above and below.
		getWindow().getDecorView().setPadding(horizontal, vertical, horizontal, vertical);
	}

	/** Sits at the bottom of the screen and slides in from below. */
	public void setWindowAnimBottom() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.sb_anim_bottom);
	}

	/** Sits in the centre of the screen and fades in. */
	public void setWindowAnimCenter() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.sb_anim_center);
	}
}
