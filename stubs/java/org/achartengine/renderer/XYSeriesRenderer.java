// Replacement for AChartEngine 1.x (not served by Maven Central): how a line series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    /**
     * The point style starts as null here, so no points are drawn until it is set, while
     * AChartEngine starts with PointStyle.POINT.
     */
    private PointStyle pointStyle;
    private boolean fillPoints;
    private float lineWidth = 1f;

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
