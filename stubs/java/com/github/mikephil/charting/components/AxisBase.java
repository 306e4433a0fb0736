// Replacement for MPAndroidChart 2.2 (not served by Maven Central): what both axes share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Ignored here; MPAndroidChart stores the enabled flag.
 */
public abstract class AxisBase {

    protected int textColor = Color.BLACK;
    protected int gridColor = Color.GRAY;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
