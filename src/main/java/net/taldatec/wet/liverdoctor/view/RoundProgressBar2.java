/*
 * Draws a circular progress indicator. setProgress clamps the value and repaints, onMeasure asks
 * for a 50dp square, and onDraw sizes the ring, arc and text from the actual width and height. One
 * Paint and one RectF are reused across draws.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress (0 to 100): a grey ring, the done part drawn over it clockwise from the top, and
 * the percentage in the middle.
 */
public class RoundProgressBar2 extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float density;
	private int progress;

	public RoundProgressBar2(Context context) {
		this(context, null);
	}

	public RoundProgressBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setProgress(int progress) {
		// Clamps to 0..100, so setProgress(150) shows 100% and setProgress(-5) shows 0%.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (50 * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = 4 * density;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius leaves one stroke width inside the smaller side. On a 50dp view at density 2
		// (100px), the stroke is 8px and r = 50 - 8 = 42px.
		float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffdddddd);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(0xff4cc97a);
		// A start angle of -90 is twelve o'clock and the sweep is 360 * progress / 100, so 25
		// gives 90 degrees, drawn clockwise.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r / 2);
		paint.setColor(0xff333333);
		// descent + ascent is negative, so subtracting half of it lowers the baseline and centres
		// the text vertically on cy.
		canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
