// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: PieSeriesLabelStyle.
package com.devexpress.dxcharts;

public class PieSeriesLabelStyle {
    TextStyle textStyle = new TextStyle();

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }
}
