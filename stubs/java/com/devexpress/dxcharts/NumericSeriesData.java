// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: NumericSeriesData, points with numeric arguments.
package com.devexpress.dxcharts;

public interface NumericSeriesData extends XYSeriesData {
    double getArgument(int index);

    double getValue(int index);
}
