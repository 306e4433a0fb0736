// Replacement for MPAndroidChart 2.2 (not served by Maven Central): what LineChart reads from a data set
// (sizes in dp, as they were set).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCubicEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    /** {line, space, phase} of the dashed line, or null for a solid line. */
    float[] getDashLine();

    /** {line, space, phase} of the dashed highlight line, or null for a solid line. */
    float[] getDashHighlightLine();
}
