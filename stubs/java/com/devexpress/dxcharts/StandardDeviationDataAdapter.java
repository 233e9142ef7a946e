// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: StandardDeviationDataAdapter (native in the library; see CalculatedDataAdapter).
package com.devexpress.dxcharts;

final class StandardDeviationDataAdapter {
    static SeriesDataAdapterBase create(CalculatedSeriesDataWrapper data, long nativeSeries, ValueLevel valueLevel, Object syncObject, int pointsCount) {
        return new CalculatedDataAdapter(data, nativeSeries, syncObject, valueLevel, pointsCount);
    }
}
