/*
 * Builds a two-series line chart view of body weight and body-fat rate from values the caller
 * places in the public fields before calling execute. Both series are plotted against the same
 * xValue array, and xVal supplies one text label per x position. The inherited buildRenderer and
 * buildDataset helpers assemble the renderer and dataset, and the result is a static chart with
 * panning and zooming turned off.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.AbstractDemoChart;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class PhaseReportChart extends AbstractDemoChart {
    /**
     * Returns the chart name.
     *
     * @return the chart name
     */
    public String getName() {
        return "折线图";
    }

    /**
     * xValue holds the x coordinates shared by both series; its length sets how many labels are
     * read from xVal and the x-axis maximum, so xVal needs at least that many entries.
     */
    public double[] xValue = new double[]{1D};
    public String[] xVal = new String[]{""};
    /**
     * Returns the chart description.
     *
     * @return the chart description
     */
    public String getDesc() {
        return "折线图描绘";
    }

    /**
     * yValue feeds the first series (weight) and yValue2 the second (body-fat rate).
     */
    public double[] yValue = new double[]{0D};
    public double[] yValue2 = new double[]{0D};
    /**
     * max and min are passed unchanged as the y-axis range.
     */
    public int max = 150;
    public int min = -1;

    /**
     * Builds the line chart.
     *
     * @return the chart view
     */

    public View execute(Context context) {
        String[] titles = new String[]{"体重", "体脂率"};
        List<double[]> x = new ArrayList<double[]>();
        // One x array is added per title, and both entries refer to the same xValue.
        for (int i = 0; i < titles.length; i++) {
            x.add(xValue);
        }
        List<double[]> values = new ArrayList<double[]>();
        values.add(yValue);
        values.add(yValue2);
        int[] colors = new int[]{context.getResources().getColor(R.color.status_blue)
                , context.getResources().getColor(R.color.status_orange)};
        int[] colorsPress = new int[]{context.getResources().getColor(R.color.status_blue_50)
                , context.getResources().getColor(R.color.status_orange_50)};
        PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE, PointStyle.CIRCLE};
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, colorsPress,
                new float[]{3, 3}, styles);
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
        }
        // Labels go at positions 0 to n-1 by index, not at the values in xValue.
        for (int i = 0; i < xValue.length; i++) {
            renderer.addTextLabel(i, xVal[i]);
        }
        renderer.setShowLabels(true);
        // Making the y labels transparent hides the numbers but keeps their space in the layout.
        renderer.setYLabelsColor(0, Color.TRANSPARENT);
        renderer.setShowLegend(true);
        // The range runs from -1 to the point count, which leaves one unit of padding on each
        // side; with 3 points the axis spans -1 to 3.
        renderer.setXAxisMin(-1);
        renderer.setXAxisMax(xValue.length);
        renderer.setYAxisMin(min);
        renderer.setYAxisMax(max);
        renderer.setAxesColor(Color.WHITE);
        renderer.setLabelsColor(Color.WHITE);
        // Zero numeric x labels leaves only the text labels added above.
        renderer.setXLabels(0);
        renderer.setYLabels(10);
        renderer.setLegendTextSize(30);
        renderer.setXLabelsAlign(Paint.Align.LEFT);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setLabelsTextSize(30);
        renderer.setAxisTitleTextSize(30);
        renderer.setMarginsColor(context.getResources().getColor(R.color.white));
        renderer.setShowGrid(true);
        renderer.setShowAxes(true);
        renderer.setZoomButtonsVisible(true);
        // Panning and zooming are off on both axes, so the whole range always stays in view.
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        renderer.setZoomButtonsVisible(false);
        renderer.setFitLegend(true);
        return ChartFactory.getLineChartView(context, buildDataset(titles, x, values),
                renderer);
    }

}
