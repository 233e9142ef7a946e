// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: CalculatedSeriesDataWrapper, which hands calculated data to an indicator adapter.
package com.dalvotix.dxcharts;

class CalculatedSeriesDataWrapper {
    final CalculatedSeriesData data;

    CalculatedSeriesDataWrapper(CalculatedSeriesData data) {
        this.data = data;
    }
}
