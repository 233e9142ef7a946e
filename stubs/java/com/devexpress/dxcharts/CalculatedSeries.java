// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: CalculatedSeries, base of the indicator series. There is no native chart library here, so the native series handle is 0.
package com.devexpress.dxcharts;

public abstract class CalculatedSeries {
    private final Object _syncObject = new Object();
    private XYSeriesData _data;
    private SeriesDataAdapterBase _adapter;
    private Object _style;

    protected abstract SeriesDataAdapterBase createDataAdapter(XYSeriesData data);

    XYSeriesData getData() {
        return _data;
    }

    void setAdapterInternal(SeriesDataAdapterBase adapter) {
        _adapter = adapter;
    }

    long getNativeSeries() {
        return 0;
    }

    Object getSyncObject() {
        return _syncObject;
    }

    // AUTO reads the plain value of each point.
    ValueLevel getActualValueLevel(ValueLevel level, CalculatedSeriesData data) {
        return level == ValueLevel.AUTO ? ValueLevel.VALUE : level;
    }

    boolean trySetStyle(LineIndicatorStyle style) {
        _style = style;
        return true;
    }

    <T> T getUserStyleFromContainer(Class<T> cls) {
        return cls.isInstance(_style) ? cls.cast(_style) : null;
    }
}
