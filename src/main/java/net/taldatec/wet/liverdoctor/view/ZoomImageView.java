/*
 * Shows a drawable through an image matrix built from two parts. baseMatrix fits the drawable into
 * the view and is rebuilt by fit() whenever the drawable or the size changes; userMatrix holds the
 * zoom and pan from gestures. Both detectors see every touch, and their callbacks change
 * userMatrix and then call apply(). apply() combines the two matrices into drawMatrix, corrects
 * the position and sets the result on the view. The scale read back from userMatrix therefore runs
 * from 1 (the fitted size) to MAX_SCALE.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen picture: fitted to the view, pinch or double tap to zoom (1x to 4x), drag when
 * zoomed, and a single tap calls the OnFinishListener (the viewer closes).
 */
public class ZoomImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnFinishListener onFinishListener;

	public interface OnFinishListener {
		void FinishListener();
	}

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes ImageView draw with whatever matrix is passed to
		// setImageMatrix.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onFinishListener != null) {
					onFinishListener.FinishListener();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A double tap toggles the zoom: above 1x it scales by 1/scale back to the fitted
				// size, otherwise it doubles at the tap point.
				zoomBy(getScale() > 1.01f ? 1 / getScale() : 2, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances are the previous position minus the current one, so negating
				// them moves the picture with the finger; apply() then clamps it to the view
				// edges.
				userMatrix.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	/**
	 * Only the X scale is read. Zooming always applies the same factor to both axes, and
	 * translations leave the scale unchanged, so it stands for both.
	 */
	private float getScale() {
		float[] v = new float[9];
		userMatrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float fx, float fy) {
		// The target scale is clamped before it is applied. At 3x a pinch factor of 2 targets 4x,
		// so the factor actually applied becomes 4/3.
		float target = Math.max(1, Math.min(MAX_SCALE, getScale() * factor));
		factor = target / getScale();
		userMatrix.postScale(factor, factor, fx, fy);
		apply();
	}

	/** Keeps the picture over the view (centred where it is smaller) and draws it. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		float dx = 0, dy = 0;
		// A picture narrower than the view is centred. A wider picture whose edge has come inside
		// the view is pulled back to that side, so a 1200px-wide picture at left 100 in a 1080px
		// view moves by -100. The vertical case below works the same way.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		// The same correction is written into userMatrix, so it carries over into the next
		// gesture.
		userMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
		// While zoomed the picture keeps horizontal drags; at 1x they go to the pager.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		}
	}

	private void fit() {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		// setImageDrawable may run from ImageView's constructor, before the matrices exist.
		if (baseMatrix == null || d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// CENTER scales by the smaller ratio and centres the result, so a 2000x1000 image in a
		// 1000x1000 view gets scale 0.5 and a 250px top offset.
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		// Any zoom or pan left from the previous drawable or size is dropped.
		userMatrix.reset();
		drawMatrix.set(baseMatrix);
		setImageMatrix(drawMatrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Every event is consumed, so the detectors always see whole gestures.
		return true;
	}
}
