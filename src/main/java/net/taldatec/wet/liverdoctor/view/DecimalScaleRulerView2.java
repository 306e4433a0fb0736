/*
 * Adds nothing to DecimalScaleRulerView; it is a separate type that layouts can name, configured
 * the same way through initViewParam.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ruler picker of the height and target screens; same as DecimalScaleRulerView.
 */
public class DecimalScaleRulerView2 extends DecimalScaleRulerView {

	public DecimalScaleRulerView2(Context context) {
		super(context);
	}

	public DecimalScaleRulerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
