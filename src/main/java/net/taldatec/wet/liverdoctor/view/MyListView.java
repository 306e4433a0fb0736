/*
 * Adds nothing to WrapListView; it is a separate type that layouts can name.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView of the plan screens that shows all its rows (see WrapListView).
 */
public class MyListView extends WrapListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
