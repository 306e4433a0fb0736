/*
 * Adds nothing to CircularImage; it exists as a separate type that layouts can name.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round head image of the outfit screens; same drawing as CircularImage.
 */
public class CircularImage2 extends CircularImage {

	public CircularImage2(Context context) {
		super(context);
	}

	public CircularImage2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
