/*
 * Draws five stars of fixed density-scaled size. It paints every star in a base colour, then
 * repaints the filled portion in a fill colour, clipped to the fraction of that star the score
 * covers.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-only row of five stars; setStar fills them up to the given score, halves included (3.5
 * fills three and a half stars).
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private float star;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Sizes are fixed when the view is built: 16dp per star and 4dp between stars, converted to
     * pixels through the screen density.
     */
    private final float starSize, starPadding;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        starSize = 16 * d;
        starPadding = 4 * d;
    }

    public void setStar(float star) {
        // Clamps the score to 0..5, so 7 draws five full stars and -1 draws none; invalidate
        // triggers onDraw with the new value.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural width is five stars plus four gaps: at density 2 that is 5·32 + 4·8 = 192px plus
        // padding. resolveSize then lets an exact or at-most spec from the parent override it.
        int w = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = starSize / 2;
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            path.reset();
            // Traces ten points 36° apart, starting straight up at -90°. Even points sit on the
            // outer radius r and odd points on 0.4r, which gives a five-pointed star centred in
            // its starSize square.
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = left + r + (float) (rr * Math.cos(a)), y = top + r + (float) (rr * Math.sin(a));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(0xffdddddd);
            canvas.drawPath(path, paint);
            // The share of star i that the score covers, clamped to 0..1. For a score of 3.5,
            // stars 0–2 get 1, star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // save/restore keeps the clip rectangle, which covers only the left fill·starSize
                // pixels, from cutting off the stars drawn after this one.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(0xffffb400);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }
}
