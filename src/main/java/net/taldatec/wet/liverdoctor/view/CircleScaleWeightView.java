/*
 * Supplies the dial with a scale built from the standard weight. range and bounds are recomputed
 * from it on every draw, so calling setValue with a new standard moves all the boundaries at once.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Weight dial: the arc spans half to one and a half times the standard weight; below 90% is
 * 偏瘦, up to 110% 标准, up to 120% 偏胖, above that 肥胖.
 */
public class CircleScaleWeightView extends CircleScaleView {
	private int weight;
	private int standard;

	public CircleScaleWeightView(Context context) {
		super(context, null);
	}

	public CircleScaleWeightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Current weight and standard weight, in kg. */
	public void setValue(int weight, int standard) {
		this.weight = weight;
		this.standard = standard;
		invalidate();
	}

	@Override
	float[] range() {
		// A standard of zero or less falls back to 60, which gives an arc from 30 to 90 kg with
		// boundaries at 54, 66 and 72.
		int s = standard > 0 ? standard : 60;
		return new float[] { s * 0.5f, s * 1.5f };
	}

	@Override
	float[] bounds() {
		int s = standard > 0 ? standard : 60;
		return new float[] { s * 0.9f, s * 1.1f, s * 1.2f };
	}

	@Override
	String[] names() {
		return new String[] { "偏瘦", "标准", "偏胖", "肥胖" };
	}

	@Override
	float value() {
		return weight;
	}

	@Override
	String valueText() {
		return weight + "kg";
	}
}
