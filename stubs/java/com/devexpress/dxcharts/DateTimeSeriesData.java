// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: the DateTimeSeriesData type.
package com.devexpress.dxcharts;

public interface DateTimeSeriesData extends XYSeriesData {
}
