// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: PieSeriesData, the values and labels of a pie's slices.
package com.dalvotix.dxcharts;

public interface PieSeriesData {
    int getDataCount();

    String getLabel(int index);

    double getValue(int index);
}
