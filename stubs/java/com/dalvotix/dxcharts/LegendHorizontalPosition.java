// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: LegendHorizontalPosition.
package com.dalvotix.dxcharts;

public enum LegendHorizontalPosition {
    LEFT
}
