/*
 * Feeds calculated series data into a WeightedMovingAverageDataAdapter, along with the native
 * series, a resolved value level, a sync object and a points count that defaults to 20. Changing
 * either setting rebuilds the adapter at once if data is attached.
 */
package com.devexpress.dxcharts;

public class WeightedMovingAverageIndicator extends CalculatedSeries {

    ValueLevel _valueLevel = ValueLevel.AUTO;
    int _pointsCount = 20;

    @Override
    protected SeriesDataAdapterBase createDataAdapter(XYSeriesData data) {
        // Any other kind of data gets no adapter, and the method returns null.
        if (data instanceof CalculatedSeriesData) {
            CalculatedSeriesData calculatedSeriesData = (CalculatedSeriesData) data;
            return WeightedMovingAverageDataAdapter.create(
                new CalculatedSeriesDataWrapper(calculatedSeriesData), getNativeSeries(), getActualValueLevel(_valueLevel, calculatedSeriesData), getSyncObject(), _pointsCount);
        }

        return null;
    }

    public ValueLevel getValueLevel() {
        return _valueLevel;
    }

    public void setValueLevel(ValueLevel value) {
        if (_valueLevel != value) {
            _valueLevel = value;
            if (getData() != null)
                setAdapterInternal(createDataAdapter(getData()));
        }
    }

    public int getPointsCount() {
        return _pointsCount;
    }

    public void setPointsCount(int value) {
        if (_pointsCount != value) {
            _pointsCount = value;
            // Setting an unchanged count does nothing. If no data is attached yet, the new count
            // is used by the next createDataAdapter call.
            if (getData() != null)
                setAdapterInternal(createDataAdapter(getData()));
        }
    }

    public void setStyle (LineIndicatorStyle style) {
        trySetStyle(style);
    }

    public LineIndicatorStyle getStyle() {
        return getUserStyleFromContainer(LineIndicatorStyle.class);
    }
}
