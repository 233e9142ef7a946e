// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: the WeightedNumericSeriesData type.
package com.devexpress.dxcharts;

public interface WeightedNumericSeriesData extends NumericSeriesData {
}
