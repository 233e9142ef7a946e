// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: SeriesDataAdapterBase. The native adapter handle comes from createNativeAdapter.
package com.devexpress.dxcharts;

abstract class SeriesDataAdapterBase {
    private final ChangeableSeriesData _changeableData;
    private long _nativeAdapter;
    private Object _syncObject;

    SeriesDataAdapterBase(ChangeableSeriesData data) {
        _changeableData = data;
    }

    void initialize(long nativeSeries) {
        _nativeAdapter = createNativeAdapter(nativeSeries);
    }

    void setSyncObject(Object syncObject) {
        _syncObject = syncObject;
    }

    long getNativeAdapter() {
        return _nativeAdapter;
    }

    abstract long createNativeAdapter(long nativeSeries);
}
