// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: TypicalPriceDataAdapter (native in the library; see CalculatedDataAdapter).
package com.devexpress.dxcharts;

final class TypicalPriceDataAdapter {
    static SeriesDataAdapterBase create(CalculatedSeriesDataWrapper data, long nativeSeries, Object syncObject) {
        return new CalculatedDataAdapter(data, nativeSeries, syncObject, ValueLevel.AUTO, 0);
    }
}
