/*
 * Wraps calculated series data for a WeightedCloseDataAdapter, together with the native series and
 * the sync object. The style is read and written as a LineIndicatorStyle.
 */
package com.devexpress.dxcharts;

public class WeightedCloseIndicator extends CalculatedSeries{
    @Override
    protected SeriesDataAdapterBase createDataAdapter(XYSeriesData data) {
        if (data instanceof CalculatedSeriesData) {
            CalculatedSeriesData calculatedSeriesData = (CalculatedSeriesData) data;
            return WeightedCloseDataAdapter.create(new CalculatedSeriesDataWrapper(calculatedSeriesData), getNativeSeries(), getSyncObject());
        }

        // Data that is not calculated series data gets a null adapter.
        return null;
    }

    public void setStyle (LineIndicatorStyle style) {
        trySetStyle(style);
    }

    public LineIndicatorStyle getStyle() {
        return getUserStyleFromContainer(LineIndicatorStyle.class);
    }
}
