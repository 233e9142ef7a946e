// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: the FinancialSeriesData type.
package com.dalvotix.dxcharts;

public interface FinancialSeriesData extends XYSeriesData {
}
