/*
 * Builds a horizontal bar by passing the platform horizontal style, fixes the max at 100, and
 * draws the percent text over the bar in onDraw. onMeasure grows the height so the text fits,
 * unless the parent gives an exact height.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (0 to 100) with the percentage written in its middle.
 */
public class MyProgressBar extends ProgressBar {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyProgressBar(Context context) {
		this(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
		paint.setColor(0xff333333);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The minimum height is 1.5 times the text size, so 12 dp text needs at least 18 dp.
		int h = (int) (paint.getTextSize() * 1.5f);
		if (getMeasuredHeight() < h && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer percent of max: progress 37 of 100 gives "37%". If max is changed to 200,
		// progress 37 gives 18%.
		String text = getProgress() * 100 / getMax() + "%";
		// Ascent is negative, so the baseline sits below the middle by half of ascent minus
		// descent, which centres the glyphs vertically.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.descent() - paint.ascent()) / 2, paint);
	}
}
