// Replacement for MPAndroidChart 2.2 (not served by Maven Central): one line's entries and style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private List<Entry> yVals;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private float circleRadius = 8f;
    private boolean drawCubic;
    private boolean drawFilled;
    private float[] dashLine;
    private float[] dashHighlightLine;

    /**
     * The label is ignored here, while MPAndroidChart keeps it as the data set's name for the
     * legend.
     */
    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
    }

    public void setYVals(List<Entry> yVals) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * Clamped to 0.2–10 but kept in dp here; MPAndroidChart clamps the same range and then
     * converts it to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    /**
     * Kept in dp here; MPAndroidChart converts the size to pixels.
     */
    public void setCircleSize(float size) {
        circleRadius = size;
    }

    /** Value labels are not drawn by this replacement. */
    public void setValueTextSize(float size) {
    }

    public void setDrawCubic(boolean enabled) {
        drawCubic = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /** Value labels are not drawn by this replacement. */
    public void setDrawValues(boolean enabled) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashLine = new float[]{lineLength, spaceLength, phase};
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        dashHighlightLine = new float[]{lineLength, spaceLength, phase};
    }

    @Override
    public int getEntryCount() {
        return yVals.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return yVals.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public boolean isDrawCubicEnabled() {
        return drawCubic;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public float[] getDashLine() {
        return dashLine;
    }

    @Override
    public float[] getDashHighlightLine() {
        return dashHighlightLine;
    }
}
