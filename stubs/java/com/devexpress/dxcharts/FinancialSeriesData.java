// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: the FinancialSeriesData type.
package com.devexpress.dxcharts;

public interface FinancialSeriesData extends XYSeriesData {
}
