// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: LegendHorizontalPosition.
package com.devexpress.dxcharts;

public enum LegendHorizontalPosition {
    LEFT
}
