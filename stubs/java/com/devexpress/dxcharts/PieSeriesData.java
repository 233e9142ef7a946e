// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: PieSeriesData, the values and labels of a pie's slices.
package com.devexpress.dxcharts;

public interface PieSeriesData {
    int getDataCount();

    String getLabel(int index);

    double getValue(int index);
}
