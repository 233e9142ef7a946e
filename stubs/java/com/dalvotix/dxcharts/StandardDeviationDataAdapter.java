// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: StandardDeviationDataAdapter (native in the library; see CalculatedDataAdapter).
package com.dalvotix.dxcharts;

final class StandardDeviationDataAdapter {
    static SeriesDataAdapterBase create(CalculatedSeriesDataWrapper data, long nativeSeries, ValueLevel valueLevel, Object syncObject, int pointsCount) {
        return new CalculatedDataAdapter(data, nativeSeries, syncObject, valueLevel, pointsCount);
    }
}
