// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: WilliamsRDataAdapter (native in the library; see CalculatedDataAdapter).
package com.devexpress.dxcharts;

final class WilliamsRDataAdapter {
    static SeriesDataAdapterBase create(CalculatedSeriesDataWrapper data, long nativeSeries, Object syncObject, int pointsCount) {
        return new CalculatedDataAdapter(data, nativeSeries, syncObject, ValueLevel.AUTO, pointsCount);
    }
}
