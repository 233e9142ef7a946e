// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: PieSeriesLabelPosition; TWO_COLUMNS sets the labels out left and right of the pie.
package com.dalvotix.dxcharts;

public enum PieSeriesLabelPosition {
    TWO_COLUMNS
}
