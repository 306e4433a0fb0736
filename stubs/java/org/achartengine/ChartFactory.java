// Replacement for AChartEngine 1.x (not served by Maven Central): builds the line chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /**
     * Unlike AChartEngine, which throws when the dataset or renderer is null or their series
     * counts differ, this stub checks nothing and always builds the view.
     */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
