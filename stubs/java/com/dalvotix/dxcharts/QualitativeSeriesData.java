// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: the QualitativeSeriesData type.
package com.dalvotix.dxcharts;

public interface QualitativeSeriesData extends XYSeriesData {
}
