// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: the WeightedDateTimeSeriesData type.
package com.devexpress.dxcharts;

public interface WeightedDateTimeSeriesData extends DateTimeSeriesData {
}
