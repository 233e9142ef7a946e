// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: XYWeightedDateTimeSeriesDataAdapter. No native library here, so it has no native adapter (handle 0).
package com.devexpress.dxcharts;

final class XYWeightedDateTimeSeriesDataAdapter extends XYSeriesDataAdapterBase {
    XYWeightedDateTimeSeriesDataAdapter(WeightedDateTimeSeriesData data) {
        super(data);
    }

    @Override long createNativeAdapter(long nativeSeries) {
        return 0;
    }
}
