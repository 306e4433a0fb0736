// Replacement for AChartEngine 1.x (not served by Maven Central): the point style in use.
package org.achartengine.chart;

public enum PointStyle {
    /**
     * Only CIRCLE exists here, while AChartEngine also offers X, TRIANGLE, SQUARE, DIAMOND and
     * POINT.
     */
    CIRCLE
}
