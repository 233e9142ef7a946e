// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: LegendVerticalPosition; BOTTOM_OUTSIDE is below the pie.
package com.devexpress.dxcharts;

public enum LegendVerticalPosition {
    BOTTOM_OUTSIDE
}
