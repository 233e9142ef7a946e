// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: LegendStyle.
package com.devexpress.dxcharts;

public class LegendStyle {
    int backgroundColor;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
