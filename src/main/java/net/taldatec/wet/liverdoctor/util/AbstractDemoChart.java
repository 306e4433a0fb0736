/*
 * Helpers for AChartEngine line charts. buildDataset turns a title array and parallel x and y
 * array lists into series, and buildRenderer makes one series renderer per colour with the
 * matching line width and point style. Series i is drawn with renderer i, so a subclass must pass
 * arrays of the same order and length to both.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 折线图基类：由标题、x、y 数组建数据集，由颜色、线宽、点样式建渲染器
 */
public abstract class AbstractDemoChart {

    /**
     * 每个标题一条序列，第 i 条取 xValues、yValues 的第 i 个数组，按下标配对成点
     */
    protected XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> xValues,
                                                   List<double[]> yValues) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // xValues and yValues must each hold at least as many arrays as there are titles.
        for (int i = 0; i < titles.length; i++) {
            // Scale number 0 puts every series on the same first y axis.
            XYSeries series = new XYSeries(titles[i], 0);
            double[] xV = xValues.get(i);
            double[] yV = yValues.get(i);
            // Points stop at the shorter of the two arrays; for example, 5 x values and 3 y values
            // give 3 points.
            for (int k = 0; k < xV.length && k < yV.length; k++) {
                series.add(xV[k], yV[k]);
            }
            dataset.addSeries(series);
        }
        return dataset;
    }

    /**
     * 每种颜色一个序列渲染器；colorsPress 是点按时的颜色，本图表不响应点按，未用
     */
    protected XYMultipleSeriesRenderer buildRenderer(int[] colors, int[] colorsPress, float[] lineWidths,
                                                     PointStyle[] styles) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        // Point size is set once on the multiple renderer, so every series uses the same size.
        renderer.setPointSize(5f);
        // styles and lineWidths are indexed by colour position, so each must be at least as long
        // as colors.
        for (int i = 0; i < colors.length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            r.setLineWidth(lineWidths[i]);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }
}
