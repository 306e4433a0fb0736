/*
 * Builds a single-series line chart view whose legend title is type, using points and labels the
 * caller sets in the public fields before calling execute. A null xValue or yValue is replaced by
 * one point at 0. The y-axis top is derived from the largest plotted value, and the x-axis has a
 * fixed width of maxSize. Horizontal panning is enabled only when hua is set.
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
import net.taldatec.wet.liverdoctor.util.Utils;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**折线图
 */
public class PhaseReportChart2 extends AbstractDemoChart {
	/**
	 * Returns the chart name.
	 * 
	 * @return the chart name
	 */
	public String getName() {
		return "折线图";
	}
 
	/**
	 * xVal must have an entry for each x value, because the label loop reads xVal by index.
	 */
	public double[] xValue = new double[] { 1D };
	public String[] xVal = new String[] { "" };
	/**
	 * Returns the chart description.
	 * 
	 * @return the chart description
	 */
	public String getDesc() {
		return "折线图描绘";
	}

	public double[] yValue = new double[] { 0D };
	/**
	 * max is overwritten from the data in execute, so its starting value never reaches the
	 * renderer.
	 */
	public int max = 100;
	public int min = -2;
	/**
	 * type is used as the series title shown in the legend.
	 */
	public String type = "";
	/**
	 * When hua is true, the chart can be panned horizontally.
	 */
	public boolean hua;

	/**
	 * maxSize fixes the x-axis maximum no matter how many points there are; with 7 the view spans
	 * -1 to 7, and later points can only be reached by panning.
	 */
	public int maxSize = 7;

	/**
	 * Builds the line chart.
	 * 
	 * @return the chart view
	 */
	public View execute(Context context) {
		String[] titles = new String[] { type };
		List<double[]> x = new ArrayList<double[]>();
		for (int i = 0; i < titles.length; i++) {
			// A null xValue or yValue gives a single point at 0. The label loop below reads these
			// x values and xVal.
			if (xValue == null) {
				x.add(new double[] { 0 });
			} else {
				x.add(xValue);
			}
		}
		List<double[]> values = new ArrayList<double[]>();
		if (yValue == null) {
			values.add(new double[] { 0 });
		} else {
			values.add(yValue);
		}
		int[] colors = new int[] { context.getResources().getColor(
				R.color.status_blue) };
		int[] colorsPress = new int[] { context.getResources().getColor(
				R.color.status_blue_50) };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, colorsPress,
				new float[] { 5 }, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setFillPoints(true);
		}
		// The label count follows the array actually plotted, so a null xValue yields just one
		// label, xVal[0].
		for (int i = 0; i < x.get(0).length; i++) {
			renderer.addTextLabel(i, xVal[i]);
		}
		renderer.setShowLegend(true);
		renderer.setXAxisMin(-1);
		renderer.setXAxisMax(maxSize);
		renderer.setYAxisMin(min);

		// This local shadows the field and holds the plotted array, which is either the field or
		// the {0} substitute.
		double[] yValue = values.get(0);
		// Starting from the first element means all-negative data still gives its true maximum,
		// truncated to int; for {62.5, 70.9, 68} max becomes 70.
		max=((int)yValue[0]);
		for (int i = 0; i < yValue.length; i++) {
			if (max < yValue[i]) {
				max = (int) yValue[i];
			}
		}
		// Integer division adds about 10% headroom: 70 gives 77, but 5 gives 5 because 5/10 is 0.
		// A maximum of 0 falls back to an axis top of 100.
		if(max!=0){
			renderer.setYAxisMax(max+max/10);
		}else{
			renderer.setYAxisMax(100);
		}
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		renderer.setAxesColor(Color.WHITE);
		renderer.setLabelsColor(Color.WHITE);
		// Text sizes are 12dp converted to pixels, so they scale with screen density.
		renderer.setLegendTextSize(Utils.dip2px(context, 12));
		renderer.setLabelsTextSize(Utils.dip2px(context, 12));
		renderer.setYLabelsColor(0, Color.TRANSPARENT);
		renderer.setAxisTitleTextSize(Utils.dip2px(context, 12));
		renderer.setChartTitleTextSize(Utils.dip2px(context, 12));
		renderer.setChartValuesTextSize(Utils.dip2px(context, 12));
		renderer.setAxesColor(Color.TRANSPARENT);
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setMarginsColor(context.getResources().getColor(R.color.white));
		renderer.setShowGrid(false);
		renderer.setShowAxes(false);
		renderer.setZoomButtonsVisible(true);
		if(hua){
			renderer.setPanEnabled(true, false);
		}else{
			renderer.setPanEnabled(false, false);
		}
		
		renderer.setZoomEnabled(false, false);
		renderer.setZoomButtonsVisible(false);
		// The achartengine margin order is top, left, bottom, right.
		renderer.setMargins(new int[] { 50, 100, 50, 50 });
		renderer.setFitLegend(true);
		return ChartFactory.getLineChartView(context,
				buildDataset(titles, x, values), renderer);
	}

}
