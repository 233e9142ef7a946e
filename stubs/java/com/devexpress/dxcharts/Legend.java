// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: Legend, a colour swatch and label per slice.
package com.devexpress.dxcharts;

public class Legend {
    LegendHorizontalPosition horizontalPosition = LegendHorizontalPosition.LEFT;
    LegendVerticalPosition verticalPosition = LegendVerticalPosition.BOTTOM_OUTSIDE;
    LegendOrientation orientation = LegendOrientation.LEFT_TO_RIGHT;
    LegendStyle style = new LegendStyle();

    public void setHorizontalPosition(LegendHorizontalPosition horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public void setVerticalPosition(LegendVerticalPosition verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setStyle(LegendStyle style) {
        this.style = style;
    }
}
