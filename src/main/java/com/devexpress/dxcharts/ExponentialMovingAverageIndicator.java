package com.devexpress.dxcharts;

/**
 * Exponential Moving Average Indicator View Model
 *
 */
public class ExponentialMovingAverageIndicator extends CalculatedSeries {

    ValueLevel _valueLevel = ValueLevel.AUTO;
    int _pointsCount = 20;

    @Override
    protected SeriesDataAdapterBase createDataAdapter(XYSeriesData data) {
        if (data instanceof CalculatedSeriesData) {
            CalculatedSeriesData calculatedData = (CalculatedSeriesData) data;
            // The value level and points count are read at build time, so changing either means
            // building a new adapter.
            return ExponentialMovingAverageDataAdapter.create(new CalculatedSeriesDataWrapper(calculatedData),
                getNativeSeries(), getActualValueLevel(_valueLevel, calculatedData), getSyncObject(), _pointsCount);
        }
        // Any other data type yields no adapter, so the indicator then has nothing to draw.
        return null;
    }

    /**
     * The value level, which returns the Y value which is used
     * for calculations by the indicator.
     *
     */
    public ValueLevel getValueLevel() {
        return _valueLevel;
    }

    public void setValueLevel(ValueLevel value) {
        // Setting the same value again is a no-op and keeps the existing adapter.
        if (_valueLevel != value) {
            _valueLevel = value;
            // Before data is attached only the field changes; the adapter is built from it later.
            if (getData() != null)
                setAdapterInternal(createDataAdapter(getData()));
        }
    }

    /**
     * The number of points which are used to build the indicator.
     *
     */
    public int getPointsCount() {
        return _pointsCount;
    }

    public void setPointsCount(int value) {
        // Same rule as the value level: rebuild only on a real change and only once data exists.
        if (_pointsCount != value) {
            _pointsCount = value;
            if (getData() != null)
                setAdapterInternal(createDataAdapter(getData()));
        }
    }

    public void setStyle(LineIndicatorStyle value) {
        trySetStyle(value);
    }

    public LineIndicatorStyle getStyle() {
        return getUserStyleFromContainer(LineIndicatorStyle.class);
    }
}
