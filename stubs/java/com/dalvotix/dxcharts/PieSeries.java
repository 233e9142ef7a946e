// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: PieSeries, a pie's data and how its slices are labelled.
package com.dalvotix.dxcharts;

public class PieSeries {
    PieSeriesData data;
    PieSeriesLabel label;

    public void setData(PieSeriesData data) {
        this.data = data;
    }

    public void setLabel(PieSeriesLabel label) {
        this.label = label;
    }
}
