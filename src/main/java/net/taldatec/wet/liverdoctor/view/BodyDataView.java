/*
 * Draws a horizontal bar split into three equal coloured thirds with labels, prints min and max at
 * the two inner boundaries, and places a triangle marker over the value. setValue stores the three
 * numbers and redraws. onDraw maps the value so that min lands at the one-third point and max at
 * the two-thirds point, and clamps anything more than one normal-range width outside to the bar's
 * ends.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar of one body measurement in three equal parts, 偏低 / 标准 / 偏高, split at the normal
 * minimum and maximum, with a marker above the current value.
 */
public class BodyDataView extends View {
	private static final int[] COLORS = { 0xff5ab4f2, 0xff4cc97a, 0xffff5a5a };
	private static final String[] NAMES = { "偏低", "标准", "偏高" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float density;
	/**
	 * All three are zero until setValue is called; while max is not above min, only the bar and
	 * its labels are drawn.
	 */
	private float min, max, value;

	public BodyDataView(Context context) {
		this(context, null);
	}

	public BodyDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setValue(float min, float max, float value) {
		this.min = min;
		this.max = max;
		this.value = value;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 300 by 56 dp but accepts a smaller or exact size from the parent through
		// resolveSize.
		setMeasuredDimension(resolveSize((int) (300 * density), widthMeasureSpec),
				resolveSize((int) (56 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft(), width = getWidth() - getPaddingLeft() - getPaddingRight();
		float part = width / 3, barTop = 16 * density, barHeight = 8 * density;
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * density);
		for (int i = 0; i < 3; i++) {
			paint.setColor(COLORS[i]);
			canvas.drawRect(left + i * part, barTop, left + (i + 1) * part, barTop + barHeight, paint);
			// The names sit below the min/max numbers: the numbers are drawn 14 dp below the bar
			// and the names 28 dp below it.
			canvas.drawText(NAMES[i], left + (i + 0.5f) * part, barTop + barHeight + 28 * density, paint);
		}
		paint.setColor(0xff666666);
		canvas.drawText(String.valueOf(min), left + part, barTop + barHeight + 14 * density, paint);
		canvas.drawText(String.valueOf(max), left + 2 * part, barTop + barHeight + 14 * density, paint);
		if (max <= min) {
			return;
		}
		// The normal range fills the middle third; the outer thirds are as wide as it.
		float f = (value - min) / (max - min) + 1;
		float x = left + Math.max(0, Math.min(3, f)) * part;
		paint.setColor(0xff333333);
		float s = 6 * density;
		path.reset();
		// Draws a downward-pointing triangle 12 dp wide whose tip is 2 dp above the top of the
		// bar.
		path.moveTo(x - s, barTop - s - 2 * density);
		path.lineTo(x + s, barTop - s - 2 * density);
		path.lineTo(x, barTop - 2 * density);
		path.close();
		canvas.drawPath(path, paint);
	}
}
