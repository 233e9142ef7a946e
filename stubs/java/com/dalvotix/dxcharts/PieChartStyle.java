// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: PieChartStyle; slice i takes palette colour i.
package com.dalvotix.dxcharts;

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
