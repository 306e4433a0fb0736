/*
 * Supplies the BMI scale to the shared dial: a fixed 10 to 40 arc with three boundaries and four
 * names. setValue stores the whole-number BMI and redraws.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * BMI dial from 10 to 40: below 18.5 偏瘦, below 24 正常, below 28 超重, from 28 肥胖.
 */
public class CircleScaleBmiView extends CircleScaleView {
	private int bmi;

	public CircleScaleBmiView(Context context) {
		super(context, null);
	}

	public CircleScaleBmiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValue(int bmi) {
		this.bmi = bmi;
		invalidate();
	}

	@Override
	float[] range() {
		return new float[] { 10, 40 };
	}

	@Override
	float[] bounds() {
		return new float[] { 18.5f, 24, 28 };
	}

	@Override
	String[] names() {
		return new String[] { "偏瘦", "正常", "超重", "肥胖" };
	}

	@Override
	float value() {
		// Values outside 10..40 are still classed by the bounds, but the dot is pinned to the
		// nearer end of the arc.
		return bmi;
	}

	@Override
	String valueText() {
		return "BMI " + bmi;
	}
}
