// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: TextStyle (colour, and size in pixels).
package com.devexpress.dxcharts;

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
