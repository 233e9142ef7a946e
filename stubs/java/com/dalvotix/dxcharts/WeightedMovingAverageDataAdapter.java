// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: WeightedMovingAverageDataAdapter (native in the library; see CalculatedDataAdapter).
package com.dalvotix.dxcharts;

final class WeightedMovingAverageDataAdapter {
    static SeriesDataAdapterBase create(CalculatedSeriesDataWrapper data, long nativeSeries, ValueLevel valueLevel, Object syncObject, int pointsCount) {
        return new CalculatedDataAdapter(data, nativeSeries, syncObject, valueLevel, pointsCount);
    }
}
