// Replacement for MPAndroidChart 2.2 (not served by Maven Central): a y axis; without a set minimum it
// starts at zero for non-negative data, as 2.x does.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float axisMin = Float.NaN;
    private float axisMax = Float.NaN;

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    /**
     * NaN until set here; MPAndroidChart returns the computed minimum.
     */
    public float getAxisMinValue() {
        return axisMin;
    }

    public float getAxisMaxValue() {
        return axisMax;
    }
}
