// Replacement for AChartEngine 1.x (not served by Maven Central): a View that draws the dataset as a line
// chart inside the renderer's margins, with its grid, axes, y labels, x text labels, points and legend;
// with pan enabled on x, dragging moves the x range.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {

    private static final int GRID_COLOR = 0x4BC8C8C8;

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, right, top, bottom, lastX;
    private double xMin, xMax, yMin, yMax;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    private void computeRanges() {
        xMin = renderer.getXAxisMin();
        xMax = renderer.getXAxisMax();
        yMin = renderer.getYAxisMin();
        yMax = renderer.getYAxisMax();
        double[] found = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                found[0] = Math.min(found[0], s.getX(k));
                found[1] = Math.max(found[1], s.getX(k));
                found[2] = Math.min(found[2], s.getY(k));
                found[3] = Math.max(found[3], s.getY(k));
            }
        }
        xMin = Double.isNaN(xMin) ? (found[0] > found[1] ? 0 : found[0]) : xMin;
        xMax = Double.isNaN(xMax) ? (found[0] > found[1] ? 1 : found[1]) : xMax;
        yMin = Double.isNaN(yMin) ? (found[2] > found[3] ? 0 : found[2]) : yMin;
        yMax = Double.isNaN(yMax) ? (found[2] > found[3] ? 1 : found[3]) : yMax;
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
    }

    private float xAt(double x) {
        return (float) (left + (x - xMin) / (xMax - xMin) * (right - left));
    }

    private float yAt(double y) {
        return (float) (bottom - (y - yMin) / (yMax - yMin) * (bottom - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        float legendHeight = renderer.isShowLegend() ? renderer.getLegendTextSize() * 2 : 0;
        left = m[1];
        top = m[0];
        right = getWidth() - m[3];
        bottom = getHeight() - m[2] - legendHeight - (renderer.isShowLabels() ? renderer.getLabelsTextSize() * 1.5f : 0);
        computeRanges();
        // The margins colour fills the whole canvas here, plot area included, while AChartEngine
        // paints it only in the margins around the plot area.
        if (renderer.getMarginsColor() != XYMultipleSeriesRenderer.NO_COLOR) {
            canvas.drawColor(renderer.getMarginsColor());
        }
        paint.setStrokeWidth(1);
        paint.setTextSize(renderer.getLabelsTextSize());
        int yCount = Math.max(1, renderer.getYLabels());
        for (int i = 0; i <= yCount; i++) {
            // The y range is split into even steps, so 0..7 with 5 labels gives 0, 1.4, 2.8, 4.2,
            // 5.6 and 7, whereas AChartEngine rounds its y labels to tidy step values.
            double value = yMin + (yMax - yMin) * i / yCount;
            float y = yAt(value);
            if (renderer.isShowGrid()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (renderer.isShowLabels()) {
                paint.setColor(renderer.getYLabelsColor(0));
                paint.setTextAlign(renderer.getYLabelsAlign());
                canvas.drawText(label(value), left - 4, y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (Map.Entry<Double, String> label : renderer.getTextLabels().entrySet()) {
            double x = label.getKey();
            if (x < xMin || x > xMax) {
                continue;
            }
            if (renderer.isShowGrid()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(xAt(x), top, xAt(x), bottom, paint);
            }
            if (renderer.isShowLabels()) {
                paint.setColor(renderer.getLabelsColor());
                canvas.drawText(label.getValue() == null ? "" : label.getValue(), xAt(x), bottom + paint.getTextSize() * 4 / 3, paint);
            }
        }
        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        drawSeries(canvas);
        if (renderer.isShowLegend()) {
            drawLegend(canvas);
        }
    }

    private void drawSeries(Canvas canvas) {
        canvas.save();
        canvas.clipRect(left - renderer.getPointSize(), top - renderer.getPointSize(),
                right + renderer.getPointSize(), bottom + renderer.getPointSize());
        for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            Path path = new Path();
            for (int k = 0; k < s.getItemCount(); k++) {
                if (k == 0) {
                    path.moveTo(xAt(s.getX(k)), yAt(s.getY(k)));
                } else {
                    path.lineTo(xAt(s.getX(k)), yAt(s.getY(k)));
                }
            }
            paint.setColor(r.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r.getLineWidth());
            canvas.drawPath(path, paint);
            if (r.getPointStyle() != null) {
                paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                for (int k = 0; k < s.getItemCount(); k++) {
                    canvas.drawCircle(xAt(s.getX(k)), yAt(s.getY(k)), renderer.getPointSize(), paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.restore();
    }

    private void drawLegend(Canvas canvas) {
        paint.setTextSize(renderer.getLegendTextSize());
        paint.setTextAlign(Paint.Align.LEFT);
        float x = left;
        float y = getHeight() - renderer.getMargins()[2] - renderer.getLegendTextSize() / 2;
        for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
            String title = dataset.getSeriesAt(i).getTitle() == null ? "" : dataset.getSeriesAt(i).getTitle();
            paint.setColor(renderer.getSeriesRendererAt(i).getColor());
            float mid = y - paint.getTextSize() / 3;
            paint.setStrokeWidth(2);
            canvas.drawLine(x, mid, x + 30, mid, paint);
            canvas.drawCircle(x + 15, mid, renderer.getPointSize(), paint);
            canvas.drawText(title, x + 35, y, paint);
            x += 35 + paint.measureText(title) + 20;
        }
    }

    /**
     * A value that is not whole is shown to one decimal here, so 2.75 becomes "2.8", whereas
     * AChartEngine prints the full double, "2.75", when no number format is set.
     */
    private static String label(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a drag along x is handled here, while AChartEngine's touch handler also pans y and
        // pinch-zooms when the renderer enables them.
        if (!renderer.isPanXEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && right > left) {
            double shift = (event.getX() - lastX) * (xMax - xMin) / (right - left);
            renderer.setXAxisMin(xMin - shift);
            renderer.setXAxisMax(xMax - shift);
            invalidate();
        }
        lastX = event.getX();
        getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        return true;
    }
}
