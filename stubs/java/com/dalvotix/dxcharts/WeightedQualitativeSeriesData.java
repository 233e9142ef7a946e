// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: the WeightedQualitativeSeriesData type.
package com.dalvotix.dxcharts;

public interface WeightedQualitativeSeriesData extends QualitativeSeriesData {
}
