// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: LegendStyle.
package com.dalvotix.dxcharts;

public class LegendStyle {
    int backgroundColor;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
