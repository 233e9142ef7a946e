// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: PieSeriesLabelStyle.
package com.dalvotix.dxcharts;

public class PieSeriesLabelStyle {
    TextStyle textStyle = new TextStyle();

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }
}
