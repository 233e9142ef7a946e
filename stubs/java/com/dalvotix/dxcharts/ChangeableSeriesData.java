// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: the ChangeableSeriesData type.
package com.dalvotix.dxcharts;

public interface ChangeableSeriesData {
}
