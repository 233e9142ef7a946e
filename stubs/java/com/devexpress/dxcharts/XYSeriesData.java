// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: the XYSeriesData type.
package com.devexpress.dxcharts;

public interface XYSeriesData {
}
