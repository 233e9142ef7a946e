// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: PieSeriesLabelPosition; TWO_COLUMNS sets the labels out left and right of the pie.
package com.devexpress.dxcharts;

public enum PieSeriesLabelPosition {
    TWO_COLUMNS
}
