// Stand-in for the DevExpress charts library (com.devexpress.dxcharts), which is not served here:
// PieChart, a view (inflatable from XML) that plainly draws the slices of its series, each at an
// angle in proportion to its value and in its palette colour, labelled in two columns left and
// right of the pie, with a legend row of colour swatches and labels below it.
package com.devexpress.dxcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private final List<PieSeries> series = new ArrayList<>();
    private Legend legend;
    private PieChartStyle style = new PieChartStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSeries(PieSeries pieSeries) {
        series.add(pieSeries);
        invalidate();
    }

    public void setLegend(Legend legend) {
        this.legend = legend;
        invalidate();
    }

    public void setStyle(PieChartStyle style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(style.backgroundColor);
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        if (legend != null) {
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
            float height = drawLegend(null, left, right, 0, textSize);
            bottom -= height;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(legend.style.backgroundColor);
            canvas.drawRect(left, bottom, right, bottom + height, paint);
            drawLegend(canvas, left, right, bottom, textSize);
        }
        for (PieSeries pieSeries : series) {
            drawPie(canvas, pieSeries, left, top, right, bottom);
        }
    }

    private int color(int index) {
        return index < style.palette.length ? style.palette[index] : Color.GRAY;
    }

    /** Lays the legend items out in rows from the left; draws them when canvas is not null. Returns the height. */
    private float drawLegend(Canvas canvas, float left, float right, float top, float textSize) {
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        float x = left + textSize / 2, y = top + textSize / 2;
        for (PieSeries pieSeries : series) {
            for (int i = 0; pieSeries.data != null && i < pieSeries.data.getDataCount(); i++) {
                String label = pieSeries.data.getLabel(i);
                float width = textSize * 2.5f + paint.measureText(label);
                if (x + width > right && x > left + textSize / 2) {
                    x = left + textSize / 2;
                    y += textSize * 1.5f;
                }
                if (canvas != null) {
                    paint.setColor(color(i));
                    canvas.drawRect(x, y, x + textSize, y + textSize, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(label, x + textSize * 1.5f, y + textSize * 0.85f, paint);
                }
                x += width;
            }
        }
        return y + textSize * 1.5f - top;
    }

    private void drawPie(Canvas canvas, PieSeries pieSeries, float left, float top, float right, float bottom) {
        PieSeriesData data = pieSeries.data;
        if (data == null) return;
        double total = 0;
        for (int i = 0; i < data.getDataCount(); i++) total += data.getValue(i);
        if (total <= 0) return;

        String[] labels = new String[data.getDataCount()];
        float column = 0;
        TextStyle text = pieSeries.label == null ? null : pieSeries.label.getStyle().textStyle;
        if (text != null) {
            paint.setTextSize(text.size);
            for (int i = 0; i < labels.length; i++) {
                // Only {VP} is filled in here, with a whole percentage from Math.round; other
                // placeholders or format specifiers in the pattern stay as literal text, whereas
                // the library fills them in.
                labels[i] = pieSeries.label.textPattern.replace("{VP}", String.valueOf(Math.round(data.getValue(i) * 100 / total)));
                column = Math.max(column, paint.measureText(labels[i]) + text.size);
            }
        }
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        float radius = Math.min((right - left) / 2 - column, (bottom - top) / 2) * 0.9f;
        if (radius <= 0) return;

        float start = -90;
        for (int i = 0; i < labels.length; i++) {
            float sweep = (float) (360 * data.getValue(i) / total);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color(i));
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, start, sweep, true, paint);
            if (text != null) {
                // The label goes to the column on the side of the slice's middle, level with it.
                double middle = Math.toRadians(start + sweep / 2);
                float ex = cx + radius * (float) Math.cos(middle), ey = cy + radius * (float) Math.sin(middle);
                boolean onRight = Math.cos(middle) >= 0;
                float edge = onRight ? right - column + text.size / 2 : left + column - text.size / 2;
                paint.setColor(text.color);
                canvas.drawLine(ex, ey, edge, ey, paint);
                float width = paint.measureText(labels[i]);
                canvas.drawText(labels[i], onRight ? right - width : left, ey + text.size / 3, paint);
            }
            start += sweep;
        }
    }
}
