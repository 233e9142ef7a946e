// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: PieSeries, a pie's data and how its slices are labelled.
package com.devexpress.dxcharts;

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
