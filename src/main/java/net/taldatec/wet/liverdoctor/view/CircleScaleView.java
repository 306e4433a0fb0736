/*
 * Draws a dial from values that subclasses supply through range, bounds, names, value and
 * valueText, which onDraw calls on every frame. angleOf turns each value into an angle, and the
 * arc is drawn as four segments between consecutive boundaries. The same boundaries pick the index
 * that colours the dot and selects the centre label. bounds must be ascending and lie inside
 * range, and names needs four entries.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dial shared by CircleScaleWeightView and CircleScaleBmiView: a 270 degree arc from min to max,
 * split into coloured ranges, a dot at the current value, and the value with its range name in the
 * middle.
 */
abstract class CircleScaleView extends View {
	private static final int[] COLORS = { 0xff5ab4f2, 0xff4cc97a, 0xffffa733, 0xffff5a5a };
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float density;

	CircleScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	/** Lowest and highest value of the arc. */
	abstract float[] range();

	/** Upper bounds of the first three ranges; the fourth runs to the end of the arc. */
	abstract float[] bounds();

	abstract String[] names();

	abstract float value();

	abstract String valueText();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (200 * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	/**
	 * Maps a value to degrees measured clockwise from the positive x axis: the range start sits at
	 * 135 (lower left) and the end at 405 (lower right), leaving a 90 degree gap at the bottom.
	 * For example, BMI 25 on 10..40 gives f 0.5 and 270 degrees, straight up. Values outside the
	 * range are clamped to its ends.
	 */
	private float angleOf(float v) {
		float[] r = range();
		float f = Math.max(0, Math.min(1, (v - r[0]) / (r[1] - r[0])));
		return 135 + 270 * f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = 12 * density;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Subtracting the stroke width keeps the thick arc and the dot inside the view.
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		float[] b = bounds();
		float start = angleOf(range()[0]);
		for (int i = 0; i < 4; i++) {
			float end = i < 3 ? angleOf(b[i]) : angleOf(range()[1]);
			paint.setColor(COLORS[i]);
			canvas.drawArc(oval, start, end - start, false, paint);
			start = end;
		}
		float v = value();
		int index = 0;
		// Counts the bounds at or below the value. BMI 24 passes 18.5 and 24 and stops at 28,
		// giving index 2 (超重).
		while (index < 3 && v >= b[index]) {
			index++;
		}
		double a = Math.toRadians(angleOf(v));
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffffff);
		// A white disc slightly wider than the stroke is drawn first, so the coloured dot stands
		// out from the arc beneath it.
		canvas.drawCircle(cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), stroke * 0.8f, paint);
		paint.setColor(COLORS[index]);
		canvas.drawCircle(cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), stroke * 0.5f, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius / 2.5f);
		paint.setColor(0xff333333);
		canvas.drawText(valueText(), cx, cy, paint);
		paint.setTextSize(radius / 5f);
		paint.setColor(COLORS[index]);
		canvas.drawText(names()[index], cx, cy + radius / 3f, paint);
	}
}
