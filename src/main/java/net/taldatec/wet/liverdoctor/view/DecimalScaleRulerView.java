/*
 * Draws a horizontal ruler that slides under a fixed centre mark and turns the slide position into
 * a value. All motion goes through moveBy, which clamps offset between maxOffset and 0, rounds to
 * the nearest line and calls the listener only when the value changes. Drags call moveBy directly,
 * flings call it from computeScroll as the Scroller advances, and snap aligns offset to a line
 * once the finger lifts or a fling ends. initViewParam sets the scale and can be called again to
 * change it.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Horizontal ruler picker. The value under the centre mark is reported to the
 * OnValueChangeListener while the ruler is dragged or flung; it stops on a scale line.
 */
public class DecimalScaleRulerView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final float lineSpace;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minFling;

	/**
	 * These defaults apply until initViewParam is called: 0 to 100, starting at 50, with each line
	 * worth 1.
	 */
	private float value = 50, minValue = 0, maxValue = 100;
	private int perSpanValue = 10;
	private int totalLine;
	/** Offset (px, <= 0) of the first scale line from the centre mark. */
	private float offset, maxOffset;
	private int lastX, lastScrollX;
	private OnValueChangeListener listener;

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	public DecimalScaleRulerView(Context context) {
		this(context, null);
	}

	public DecimalScaleRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		lineSpace = 8 * density;
		scroller = new Scroller(context);
		minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		initViewParam(value, minValue, maxValue, perSpanValue);
	}

	/**
	 * @param spanValue value of one scale step times ten: 10 steps by 1, 1 steps by 0.1
	 */
	public void initViewParam(float defaultValue, float minValue, float maxValue, int spanValue) {
		this.value = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.perSpanValue = spanValue;
		// Lines are counted in tenths: 0 to 100 with span 10 gives 1000 / 10 + 1 = 101 lines, and
		// span 1 over the same range gives 1001.
		totalLine = (int) ((maxValue * 10 - minValue * 10) / spanValue) + 1;
		maxOffset = -(totalLine - 1) * lineSpace;
		// Puts the default value under the centre. Value 50 from min 0 with span 10 is 50 lines to
		// the right of the first, so offset is -50 line widths. The clamp keeps an out-of-range
		// default at one end of the ruler.
		offset = (minValue - defaultValue) / spanValue * 10 * lineSpace;
		offset = Math.max(maxOffset, Math.min(0, offset));
		invalidate();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (300 * density), widthMeasureSpec),
				resolveSize((int) (70 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getWidth() / 2f;
		paint.setStrokeWidth(density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * density);
		// Skips lines left of the view: a line is visible only when center + offset + i *
		// lineSpace is at least 0, so drawing starts at the first such index.
		int first = Math.max(0, (int) ((-offset - center) / lineSpace));
		for (int i = first; i < totalLine; i++) {
			float x = center + offset + i * lineSpace;
			if (x > getWidth()) {
				break;
			}
			paint.setColor(0xffaaaaaa);
			// Every tenth line is long and labelled, so with span 10 the labels fall on 0, 10, 20
			// and so on.
			boolean big = i % 10 == 0;
			canvas.drawLine(x, 0, x, (big ? 24 : 14) * density, paint);
			if (big) {
				paint.setColor(0xff666666);
				float v = minValue + i * perSpanValue / 10f;
				// Whole values print without ".0": 10.0 shows as 10 and 10.5 as 10.5.
				canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.valueOf(v), x, 40 * density, paint);
			}
		}
		paint.setColor(0xff4cc97a);
		paint.setStrokeWidth(3 * density);
		canvas.drawLine(center, 0, center, 30 * density, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastX = x;
			// Keeps a scrolling parent from taking over horizontal drags once the finger is on the
			// ruler.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			moveBy(x - lastX);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			// The tracker is recycled at the end of every gesture and obtained again on the next
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(vx) > minFling) {
				lastScrollX = 0;
				// The fling starts at 0 with no bounds. computeScroll passes only the distance
				// moved since lastScrollX into moveBy, which does the clamping.
				scroller.fling(0, 0, (int) vx, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
				invalidate();
			} else {
				snap();
			}
			break;
		}
		return true;
	}

	private void moveBy(float dx) {
		offset = Math.max(maxOffset, Math.min(0, offset + dx));
		float v = minValue + Math.round(-offset / lineSpace) * perSpanValue / 10f;
		v = Math.round(v * 10) / 10f;
		if (v != value) {
			value = v;
			if (listener != null) {
				listener.onValueChange(value);
			}
		}
		invalidate();
	}

	private void snap() {
		// Rounds offset to a whole line. The clamp in moveBy then keeps it in range, and moveBy(0)
		// reports the value and redraws.
		offset = Math.round(offset / lineSpace) * lineSpace;
		moveBy(0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The Scroller reports the final position on its last step, so this branch applies
			// that step and snaps the ruler onto a line. In the other branch, postInvalidate keeps
			// the next frame coming so computeScroll runs again.
			if (scroller.getCurrX() == scroller.getFinalX()) {
				scroller.forceFinished(true);
				moveBy(scroller.getCurrX() - lastScrollX);
				snap();
			} else {
				moveBy(scroller.getCurrX() - lastScrollX);
				lastScrollX = scroller.getCurrX();
				postInvalidate();
			}
		}
	}
}
