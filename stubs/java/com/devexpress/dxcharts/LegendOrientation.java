// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: LegendOrientation; LEFT_TO_RIGHT puts the items in a row.
package com.devexpress.dxcharts;

public enum LegendOrientation {
    LEFT_TO_RIGHT
}
