/*
 * Adds nothing to RoundImageView, so it draws its image clipped to the same centred circle.
 */
package net.taldatec.wet.liverdoctor.view.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像），与 RoundImageView 相同
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
