// Replacement for MPAndroidChart 2.2 (not served by Maven Central): a View that draws LineData (entries at
// x indexes, labelled with the data's xVals) with its axes, grid and the marker of a tapped value.
// Dragging and scaling are accepted as settings (the chart always shows every x value); the description,
// the value labels and the legend, which the app always turns off, are not drawn.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private static final int Y_LABELS = 6;

    private LineData data;
    private String noDataTextDescription;
    private MarkerView markerView;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float dp;
    private float phaseX = 1f;
    private int highlightIndex = -1;
    private float left, right, top, bottom, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setDescription(String desc) {
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setMarkerView(MarkerView v) {
        markerView = v;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlightIndex = -1;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public void notifyDataSetChanged() {
        highlightIndex = -1;
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(option));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getXValCount() == 0) {
            return false;
        }
        // This stub selects on every ACTION_UP, even at the end of a drag, and only along the x
        // indexes. The library highlights only on a tap and picks the nearest value in any data
        // set.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int count = data.getXValCount();
            int index = count == 1 ? 0 : Math.round((event.getX() - left) / (right - left) * (count - 1));
            index = Math.max(0, Math.min(count - 1, index));
            highlightIndex = index == highlightIndex ? -1 : index;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setPathEffect(null);
        if (data == null || data.getXValCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            if (!TextUtils.isEmpty(noDataTextDescription)) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + paint.getFontSpacing(), paint);
            }
            return;
        }
        paint.setTextSize(10 * dp);
        float labelHeight = paint.getFontSpacing();
        computeYRange();
        left = 15 * dp + (Color.alpha(axisLeft.getTextColor()) == 0 ? 0 : paint.measureText(format(yMax)) + 2 * dp);
        right = getWidth() - 15 * dp;
        top = 15 * dp + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? labelHeight : 0);
        bottom = getHeight() - 15 * dp - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? labelHeight : 0);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawAxes(canvas);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        drawHighlight(canvas);
    }

    private void computeYRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                min = Math.min(min, set.getEntryForIndex(j).getVal());
                max = Math.max(max, set.getEntryForIndex(j).getVal());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        float range = max - min == 0 ? Math.max(1f, Math.abs(max)) : max - min;
        yMin = Float.isNaN(axisLeft.getAxisMinValue()) ? (min >= 0 ? 0f : min - range * 0.1f) : axisLeft.getAxisMinValue();
        yMax = Float.isNaN(axisLeft.getAxisMaxValue()) ? max + range * 0.1f : axisLeft.getAxisMaxValue();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private float xAt(int index) {
        int count = data.getXValCount();
        return count == 1 ? (left + right) / 2f : left + index * (right - left) / (count - 1);
    }

    private float yAt(float value) {
        return bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
    }

    private void drawAxes(Canvas canvas) {
        paint.setStrokeWidth(dp);
        int count = data.getXValCount();
        for (int i = 0; i < Y_LABELS; i++) {
            // The labels split the range into five equal steps of raw values, so a range of 0 to
            // 11 gives steps of 2.2. The library instead rounds its label interval to a readable
            // step.
            float value = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
            float y = yAt(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format(value), left - 2 * dp, y, paint);
        }
        float widest = 0;
        for (String label : data.getXVals()) {
            widest = Math.max(widest, paint.measureText(label == null ? "" : label));
        }
        int step = Math.max(1, (int) Math.ceil((widest + 4 * dp) * count / Math.max(1f, right - left)));
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i += step) {
            float x = xAt(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            String label = data.getXVals().get(i);
            canvas.drawText(label == null ? "" : label, x, atBottom ? bottom + paint.getFontSpacing() : top - 4 * dp, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getGridColor());
            // The x axis line is drawn in the grid colour here, while the library draws it in the
            // axis's own axis-line colour.
            canvas.drawLine(left, atBottom ? bottom : top, right, atBottom ? bottom : top, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            canvas.drawLine(left, top, left, bottom, paint);
        }
        // The right axis never draws labels or grid lines in this stub, only its line. In the
        // library, an enabled right axis also draws labels and grid lines, as the left one does.
        if (axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getGridColor());
            canvas.drawLine(right, top, right, bottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int visible = (int) Math.ceil(data.getXValCount() * phaseX);
        path.reset();
        float firstX = 0;
        float lastX = 0;
        float prevX = 0;
        float prevY = 0;
        int drawn = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() >= visible) {
                break;
            }
            float x = xAt(e.getXIndex());
            float y = yAt(e.getVal());
            if (drawn == 0) {
                path.moveTo(x, y);
                firstX = x;
            } else if (set.isDrawCubicEnabled()) {
                float mid = (prevX + x) / 2f;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            lastX = x;
            drawn++;
        }
        if (drawn == 0) {
            return;
        }
        if (set.isDrawFilledEnabled() && drawn > 1) {
            Path fill = new Path(path);
            fill.lineTo(lastX, bottom);
            fill.lineTo(firstX, bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setPathEffect(dash(set.getDashLine()));
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        // Circles are always drawn in this stub, whereas the library draws them only when the data
        // set's draw-circles setting is on.
        for (int i = 0; i < drawn; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xAt(e.getXIndex());
            float y = yAt(e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, set.getCircleRadius() * dp / 2f, paint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        // Only data set 0 is ever highlighted here, while the library can highlight a value in
        // whichever data set was tapped.
        ILineDataSet set = data.getDataSetByIndex(0);
        if (highlightIndex < 0 || set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() != highlightIndex) {
                continue;
            }
            float x = xAt(highlightIndex);
            float y = yAt(e.getVal());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(Color.rgb(255, 187, 115));
            paint.setPathEffect(dash(set.getDashHighlightLine()));
            canvas.drawLine(x, top, x, bottom, paint);
            paint.setPathEffect(null);
            if (markerView != null) {
                markerView.refreshContent(e, new Highlight(highlightIndex, 0));
                markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                markerView.draw(canvas, x, y);
            }
            return;
        }
    }

    private DashPathEffect dash(float[] d) {
        return d == null ? null : new DashPathEffect(new float[]{d[0] * dp, d[1] * dp}, d[2] * dp);
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
