// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here: PieSeriesLabel. In the text pattern, {VP} stands for the slice's percentage of the whole.
package com.devexpress.dxcharts;

public class PieSeriesLabel {
    private PieSeriesLabelStyle style = new PieSeriesLabelStyle();
    String textPattern = "{VP}%";
    PieSeriesLabelPosition position = PieSeriesLabelPosition.TWO_COLUMNS;

    public void setStyle(PieSeriesLabelStyle style) {
        this.style = style;
    }

    public PieSeriesLabelStyle getStyle() {
        return style;
    }

    public void setTextPattern(String textPattern) {
        this.textPattern = textPattern;
    }

    public void setPosition(PieSeriesLabelPosition position) {
        this.position = position;
    }
}
