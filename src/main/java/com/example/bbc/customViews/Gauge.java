/*
 * Draws a semicircular dial: a black arc over the upper half of a circle, five radial ticks
 * labelled 0 to 180 in either direction, any number of coloured needle lines from the centre, and
 * a centre dot. onMeasure sizes the view to a 2:1 box and calls recalculateSizes, which fixes the
 * centre, radius and tick points. onDraw then reads only those cached values plus the indicator
 * list. Changes made through setCWDirection or setIndicator are only stored, so they appear after
 * the next draw, which redraw forces. Tick labels and text offsets assume five ticks.
 */
package com.example.bbc.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Gauge extends View {
    /**
     * Stroke width of the arc in pixels; init replaces these defaults with density-scaled values
     * before any measuring or drawing.
     */
    float ellipseWidth = 5;
    float textSize = 50;

    int textPadding = 20;
    float circleCenterX;
    float circleCenterY;
    /**
     * circleRadius is what every drawing step uses; circleDiameter is 80% of the shorter side and
     * becomes the radius itself when the box is at least twice as wide as tall.
     */
    float circleRadius;
    float circleDiameter;
    RectF oval;

    /**
     * One point on the arc per tick, ordered from the left end to the right end; onDraw indexes
     * the label arrays by the same positions.
     */
    List<Point>segmentsPoints = new ArrayList<>();
    Paint segmentPaint;
    Paint circlePaint;
    /**
     * Must be at least 2, since recalculateSizes divides by numberOfSegments - 1, and at most 5 so
     * every tick index stays within the five-entry label arrays.
     */
    int numberOfSegments = 5;
    /**
     * Length of each tick mark in pixels; segmentWidth is its stroke thickness.
     */
    float segmentHeight = 20;
    float segmentWidth = 10;

    Paint textPaint;

    /**
     * Share of the shorter view side used for circleDiameter.
     */
    int radiusPercentage = 80;

    Paint circleCentrePaint;

    /**
     * Selects both the label array and the angle mapping used for needles in onDraw; false puts 0
     * at the right end.
     */
    boolean isCWDirection = false;
    /**
     * Labels listed from the left end of the arc to the right end.
     */
    String[] cwDirection = {"0" , "45", "90", "135", "180"};
    String[] ccwDirection = {"180", "135", "90", "45", "0"};

    List<Indicator> indicators = new ArrayList<>();
    /**
     * Stroke width each new Indicator copies into its paint when it is created.
     */
    float indicatorsWidth = 5;




    /**
     * Every constructor runs init, so paints and pixel sizes exist before the first measure or
     * draw.
     */
    public Gauge(Context context) {
        super(context);
        init();
    }

    public Gauge(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Gauge(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //set Direction for clockwise or counter clockwise
    public void setCWDirection(boolean isCWDirection){
        this.isCWDirection = isCWDirection;
    }

    //add an indicator at the given angle (0 to 180 degrees) on the gauge
    public void setIndicator(int color, int angle) {
        // Only records the needle; nothing is invalidated here, so call redraw to show it.
        indicators.add(new Indicator(color, angle));
    }

    //remove all indicators on the gauge
    public void removeIndicators(){
        indicators.clear();
    }

    //a helper function that could be called to refresh the gauge
    public void redraw(){
        // requestLayout re-runs onMeasure, which recomputes the geometry, and invalidate schedules
        // onDraw.
        invalidate();
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Geometry is computed in onMeasure, so nothing more is needed here.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init() {
        //initializing the sizes according to the screen density
        ellipseWidth = dpToPx(2);
        textPadding = dpToPx(5);
        textSize = dpToPx(17);
        segmentHeight = dpToPx(5);
        segmentWidth = dpToPx(2);
        indicatorsWidth = dpToPx(2);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(ellipseWidth);

        segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        segmentPaint.setColor(Color.BLACK);
        segmentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        segmentPaint.setStrokeWidth(segmentWidth);

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);

        circleCentrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleCentrePaint.setColor(Color.BLACK);
        circleCentrePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        oval = new RectF();
    }

    /**
     * Rounds to the nearest pixel, e.g. 17 dp at density 2.75 gives 46.75, returned as 47.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measurement is overridden by setMeasuredDimension in both branches below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Sizes from the display rather than the parent's specs: a 1080 px wide display gives a
        // 540 x 270 view.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Rect size = new Rect();
            display.getRectSize(size);
            float measuredWidth = size.width() / 2F;
            float measuredHeight = size.width() / 4F;
            recalculateSizes(measuredWidth, measuredHeight);
            setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
        } else {
            // Without a window service the width comes from the specs and the height is half of
            // it, keeping the same 2:1 shape.
            int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();

            int w = resolveSizeAndState(minw, widthMeasureSpec, 1);
            float measuredWidth = w;
            float measuredHeight = measuredWidth / 2;
            this.recalculateSizes(measuredWidth, measuredHeight);
            this.setMeasuredDimension(w, w / 2);
        }

    }

    /**
     * For 540 x 270: minSize 270 and circleDiameter 216; since 540 >= 2 * 270 the radius is 216,
     * so the half circle is exactly as tall as the radius.
     */
    private void recalculateSizes(float widthSize, float heightSize) {

        float minSize = Math.min(widthSize, heightSize);
        float maxSize = Math.max(widthSize, heightSize);

        circleDiameter = minSize * (radiusPercentage / 100F);

        if (widthSize >= (heightSize * 2)) {
            circleRadius = circleDiameter;
        } else {
            circleRadius = circleDiameter / 2;
        }

        circleCenterX = widthSize / 2F;
        // Centres the half circle vertically: the arc rises circleRadius above the centre, so for
        // height 270 and radius 216 the centre sits at 243, leaving 27 px above and below.
        circleCenterY = heightSize - ((heightSize - circleRadius) / 2F);

        segmentsPoints.clear();
        int fromAngle = 180;
        int toAngle = 360;
        // With 5 segments delta is 45, giving ticks at 180, 225, 270, 315 and 360 degrees; the
        // inclusive loop bound adds the 360 end point.
        int delta = (toAngle - fromAngle) / (numberOfSegments - 1);

        for (int angle = fromAngle; angle <= toAngle; angle += delta) {
            segmentsPoints.add(getPoint(angle, circleRadius, circleCenterX, circleCenterY));
        }

        for(Indicator indicator: indicators){
            indicator.width = circleRadius;
        }
    }

    /**
     * Canvas y grows downward, so angles between 180 and 360 land above the centre: 270 gives
     * (centerX, centerY - radius), the top of the arc.
     */
    private Point getPoint(int angle, float radius, float centerX, float centerY) {
        Point point = new Point();
        double angleRadius = Math.toRadians(angle);

        point.x = (int) Math.round(centerX + (radius * Math.cos(angleRadius)));
        point.y = (int) Math.round(centerY + (radius * Math.sin(angleRadius)));

        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        oval.set(circleCenterX - circleRadius, circleCenterY - circleRadius,
                circleCenterX + circleRadius, circleCenterY + circleRadius);
        // Sweeps 180 degrees clockwise from the left end over the top to the right end.
        canvas.drawArc(oval, 180, 180, false, circlePaint);

        String[] directionText = (isCWDirection) ? cwDirection: ccwDirection;

        float segmentHalfHeight = segmentHeight / 2;

        // Each tick lies along the radius through its point: horizontal at the two ends, diagonal
        // at 225 and 315 degrees, vertical at the top; labels are offset toward the inside of the
        // arc.
        for (int i = 0; i < segmentsPoints.size(); i++) {
            Point point = segmentsPoints.get(i);

            float textPaddingLeft = getTextPaddingX(directionText[i], i);
            float textPaddingTop = getTextPaddingY(directionText[i], i);

            if (i == 0 ||
                    i == segmentsPoints.size() - 1) {
                canvas.drawLine(point.x - segmentHalfHeight, point.y, point.x + segmentHalfHeight, point.y, segmentPaint);
                if(i == 0) {
                    canvas.drawText(directionText[i], point.x + segmentHalfHeight + textPaddingLeft, point.y + textPaddingTop, textPaint);
                } else {
                    canvas.drawText(directionText[i], point.x - segmentHalfHeight - textPaddingLeft, point.y + textPaddingTop, textPaint);
                }
            } else {
                if(i == 1){
                    canvas.drawLine(point.x - segmentHalfHeight, point.y - segmentHalfHeight, point.x + segmentHalfHeight, point.y + segmentHalfHeight, segmentPaint);
                    canvas.drawText(directionText[i], point.x + segmentHalfHeight + textPaddingLeft, point.y + segmentHalfHeight + textPaddingTop, textPaint);
                } else if(i == 2){
                    canvas.drawLine(point.x, point.y - segmentHalfHeight, point.x, point.y + segmentHalfHeight, segmentPaint);
                    // The top label starts one tick length left of the tick and a text height plus
                    // padding below its centre.
                    canvas.drawText(directionText[i], point.x - segmentHalfHeight * 2, point.y + segmentHalfHeight + textPaddingTop, textPaint);
                } else if(i == 3){
                    canvas.drawLine(point.x + segmentHalfHeight, point.y - segmentHalfHeight, point.x - segmentHalfHeight, point.y + segmentHalfHeight, segmentPaint);
                    canvas.drawText(directionText[i], point.x - segmentHalfHeight - textPaddingLeft, point.y + segmentHalfHeight + textPaddingTop, textPaint);
                }
            }

        }

        for(int i = 0; i < indicators.size(); i++){
            // CW maps angle 0 to the left end (canvas 180), CCW maps it to the right end (canvas
            // 360), matching the label order; 90 points straight up in both.
            Point pointIndicator = (isCWDirection)? getPoint(180 + indicators.get(i).angle, circleRadius, circleCenterX, circleCenterY):
                    getPoint(360 - indicators.get(i).angle, circleRadius, circleCenterX, circleCenterY);
            canvas.drawLine(circleCenterX, circleCenterY, pointIndicator.x, pointIndicator.y, indicators.get(i).paint);
        }

        // Drawn last so the dot covers where the needles meet; its radius is one fifteenth of the
        // arc radius.
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius / 15, circleCentrePaint);

    }

    /**
     * Returns a downward baseline offset: half the text size at the end ticks, half the text size
     * plus textPadding at the diagonal ticks, and a full text size plus textPadding under the top
     * tick. With textSize 34 and textPadding 10 these are 17, 27 and 44.
     */
    private float getTextPaddingY(String text, int pointIndex) {
        float textPadding;
        float textPaddingY = textSize;
        if(pointIndex == 0 || pointIndex == 4) {
            return textPaddingY / 2;
        } else if(pointIndex == 1 || pointIndex == 3) {
            textPaddingY /= 2;
            textPadding = this.textPadding;
        } else {
            textPadding = this.textPadding;
        }
        return textPaddingY + textPadding;
    }

    /**
     * Estimates a label's width as textSize per character; for index 3 or 4 it returns half that
     * plus textPadding, which onDraw subtracts so the label sits left of its tick. For "180" with
     * textSize 34 and padding 10 that is 61.
     */
    private float getTextPaddingX(String text, int pointIndex) {
        float textPaddingX = textSize * text.length();
        if(pointIndex == 2) {
            return textPaddingX/2;
        } else if (pointIndex == 3 || pointIndex == 4) {
            return (textPaddingX /2) + textPadding;
        } else {
            return this.textPadding;
        }
        
    }

    /**
     * Inner class, so the width initializer reads the enclosing gauge's indicatorsWidth; it runs
     * before the constructor body, which copies it into the stroke width.
     */
    public class Indicator{
        Paint paint;
        int angle;
        float width = indicatorsWidth;

        public Indicator(int indicatorColor, int indicatorAngle) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(indicatorColor);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setStrokeWidth(width);
            this.angle = indicatorAngle;
        }
    }


}
