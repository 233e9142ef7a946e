// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: ValueLevel, the Y value of a point an indicator reads.
package com.dalvotix.dxcharts;

public enum ValueLevel {
    AUTO, VALUE
}
