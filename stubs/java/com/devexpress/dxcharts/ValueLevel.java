// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: ValueLevel, the Y value of a point an indicator reads.
package com.devexpress.dxcharts;

public enum ValueLevel {
    AUTO, VALUE
}
