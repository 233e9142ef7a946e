// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: LineIndicatorStyle, the style of an indicator line.
package com.dalvotix.dxcharts;

public class LineIndicatorStyle {
}
