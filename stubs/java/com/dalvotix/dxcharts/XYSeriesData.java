// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: the XYSeriesData type.
package com.dalvotix.dxcharts;

public interface XYSeriesData {
}
