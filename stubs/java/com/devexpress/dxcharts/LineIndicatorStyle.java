// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: LineIndicatorStyle, the style of an indicator line.
package com.devexpress.dxcharts;

public class LineIndicatorStyle {
}
