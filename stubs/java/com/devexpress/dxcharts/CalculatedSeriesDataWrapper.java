// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: CalculatedSeriesDataWrapper, which hands calculated data to an indicator adapter.
package com.devexpress.dxcharts;

class CalculatedSeriesDataWrapper {
    final CalculatedSeriesData data;

    CalculatedSeriesDataWrapper(CalculatedSeriesData data) {
        this.data = data;
    }
}
