/*
 * Wraps calculated series data for a TypicalPriceDataAdapter, together with the native series and
 * the sync object. The style is read and written as a LineIndicatorStyle.
 */
package com.devexpress.dxcharts;

public class TypicalPriceIndicator extends CalculatedSeries {
    @Override
    protected SeriesDataAdapterBase createDataAdapter(XYSeriesData data) {
        if (data instanceof CalculatedSeriesData) {
            CalculatedSeriesData calculatedSeriesData = (CalculatedSeriesData) data;
            return TypicalPriceDataAdapter.create(new CalculatedSeriesDataWrapper(calculatedSeriesData), getNativeSeries(), getSyncObject());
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
