// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: the native indicator adapters that the *DataAdapter.create factories return. No native library here: it keeps its settings and has no native adapter (handle 0).
package com.devexpress.dxcharts;

final class CalculatedDataAdapter extends SeriesDataAdapterBase {
    final CalculatedSeriesDataWrapper data;
    final ValueLevel valueLevel;
    final int pointsCount;

    CalculatedDataAdapter(CalculatedSeriesDataWrapper data, long nativeSeries, Object syncObject, ValueLevel valueLevel, int pointsCount) {
        super(null);
        this.data = data;
        this.valueLevel = valueLevel;
        this.pointsCount = pointsCount;
        initialize(nativeSeries);
        setSyncObject(syncObject);
    }

    @Override long createNativeAdapter(long nativeSeries) {
        return 0;
    }
}
