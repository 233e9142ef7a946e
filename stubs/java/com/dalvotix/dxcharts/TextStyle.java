// Stand-in for the DalvoTix charts library (com.dalvotix.dxcharts), which is not served here: TextStyle (colour, and size in pixels).
package com.dalvotix.dxcharts;

public class TextStyle {
    int color = 0xFF000000;
    float size = 30f;

    public void setColor(int color) {
        this.color = color;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
