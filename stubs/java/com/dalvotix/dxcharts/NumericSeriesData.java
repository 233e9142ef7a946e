// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: NumericSeriesData, points with numeric arguments.
package com.dalvotix.dxcharts;

public interface NumericSeriesData extends XYSeriesData {
    double getArgument(int index);

    double getValue(int index);
}
