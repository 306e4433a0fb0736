// Replacement for MPAndroidChart 2.2 (not served by Maven Central): the legend settings; the app always
// disables the legend, and LineChart does not draw one.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public void setEnabled(boolean enabled) {
    }

    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setTextColor(int color) {
    }
}
