// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: LegendVerticalPosition; BOTTOM_OUTSIDE is below the pie.
package com.dalvotix.dxcharts;

public enum LegendVerticalPosition {
    BOTTOM_OUTSIDE
}
