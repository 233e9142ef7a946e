// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: LegendOrientation; LEFT_TO_RIGHT puts the items in a row.
package com.dalvotix.dxcharts;

public enum LegendOrientation {
    LEFT_TO_RIGHT
}
