// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: PieChartStyle; slice i takes palette colour i.
package com.devexpress.dxcharts;

public class PieChartStyle {
    int[] palette = new int[0];
    int backgroundColor;

    public void setPalette(int[] palette) {
        this.palette = palette;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
