/*
 * Chooses and sets up the XY data adapter that fits a series data type. create checks each
 * weighted type before its plain counterpart and sends null data to a numeric adapter. A type that
 * matches nothing yields null, and that null is returned without setup. Each matched adapter is
 * initialized with the native series and then given the sync object.
 */
package com.devexpress.dxcharts;

abstract class XYSeriesDataAdapterBase extends SeriesDataAdapterBase {
    public static XYSeriesDataAdapterBase create(XYSeriesData data, long nativeSeries, Object syncObject) {
        XYSeriesDataAdapterBase adapter;
        if (data != null) {
            // Weighted checks come first, so if a weighted type extends its plain type it still
            // gets the weighted adapter.
            if (data instanceof WeightedNumericSeriesData)
                adapter = new XYWeightedNumericSeriesDataAdapter( (WeightedNumericSeriesData)data);
            else if (data instanceof NumericSeriesData)
                adapter = new XYNumericSeriesDataAdapter(data);
            else if (data instanceof WeightedDateTimeSeriesData)
                adapter = new XYWeightedDateTimeSeriesDataAdapter( (WeightedDateTimeSeriesData)data);
            else if (data instanceof DateTimeSeriesData)
                adapter = new XYDateTimeSeriesDataAdapter( (DateTimeSeriesData)data);
            else if (data instanceof WeightedQualitativeSeriesData)
                adapter = new XYWeightedQualitativeSeriesDataAdapter( (WeightedQualitativeSeriesData)data);
            else if (data instanceof QualitativeSeriesData)
                adapter = new XYQualitativeSeriesDataAdapter( (QualitativeSeriesData)data);
            else if (data instanceof FinancialSeriesData)
                adapter = new XYFinancialSeriesDataAdapter( (FinancialSeriesData)data);
            else
                adapter = null;
        } else {
            // Null data still gets a numeric adapter, which is then initialized like any other.
            adapter = new XYNumericSeriesDataAdapter(data);
        }
        if (adapter != null) {
            adapter.initialize(nativeSeries);
            adapter.setSyncObject(syncObject);
        }
        return adapter;
    }

    XYSeriesData getData() {
        return _data;
    }

    XYSeriesDataAdapterBase(XYSeriesData data) {
        // Only ChangeableSeriesData reaches the base class; other data goes there as null, but
        // getData still returns it through _data.
        super(data instanceof ChangeableSeriesData ? (ChangeableSeriesData)data : null);
        _data = data;
    }

    private XYSeriesData _data;
}
