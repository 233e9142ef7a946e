// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: WilliamsRDataAdapter (native in the library; see CalculatedDataAdapter).
package com.dalvotix.dxcharts;

final class WilliamsRDataAdapter {
    static SeriesDataAdapterBase create(CalculatedSeriesDataWrapper data, long nativeSeries, Object syncObject, int pointsCount) {
        return new CalculatedDataAdapter(data, nativeSeries, syncObject, ValueLevel.AUTO, pointsCount);
    }
}
