/*
 * Copies a numeric series' arguments and values into two caller-supplied byte buffers as
 * native-order doubles, reading point by point into one reused array of at most 8192 doubles and
 * writing it in chunks, arguments first, then values.
 */
package com.devexpress.dxcharts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;

class FastXYNumericData {
    private static final int PAGE_SIZE = 4096;
    private static final int SIZE_OF_DOUBLE = 8;
    private static final int MAX_BUFFER_SIZE = PAGE_SIZE * 2;

    private NumericSeriesData _data;

    public FastXYNumericData(NumericSeriesData data) {
        this._data = data;
    }

    public void load(ByteBuffer argumentBuffer, ByteBuffer valueBuffer, int pointsCount) {
        // Order must be set before asDoubleBuffer, because the view takes its byte order when it
        // is created.
        argumentBuffer.order(ByteOrder.nativeOrder());
        valueBuffer.order(ByteOrder.nativeOrder());

        // For 20000 points the chunk holds 8192, so each loop copies 8192, 8192, then 3616; zero
        // points gives an empty chunk and no copies.
        int bufferPointsCount = getBufferSize(pointsCount);
        double[] chunk = new double[bufferPointsCount];
        DoubleBuffer argBuffer = argumentBuffer.asDoubleBuffer();
        int argSrcOffset = 0;
        int pointsCountLeft = pointsCount;
        while (pointsCountLeft > 0) {
            int pointsToCopy = Math.min(bufferPointsCount, pointsCountLeft);
            for (int i = 0; i < pointsToCopy; i++) {
                chunk[i] = _data.getArgument(argSrcOffset + i);
            }
            // Each buffer needs room for pointsCount doubles from its current position.
            argBuffer.put(chunk, 0, pointsToCopy);
            argSrcOffset += pointsToCopy;
            pointsCountLeft -= pointsToCopy;
        }

        DoubleBuffer valBuffer = valueBuffer.asDoubleBuffer();
        int valSrcOffset = 0;
        pointsCountLeft = pointsCount;
        while (pointsCountLeft > 0) {
            int pointsToCopy = Math.min(bufferPointsCount, pointsCountLeft);
            for (int i = 0; i < pointsToCopy; i++) {
                chunk[i] = _data.getValue(valSrcOffset + i);
            }
            valBuffer.put(chunk, 0, pointsToCopy);
            valSrcOffset += pointsToCopy;
            pointsCountLeft -= pointsToCopy;
        }
    }

    /**
     * The cap counts doubles, not bytes.
     */
    private static int getBufferSize(int bufferSize) {
        return bufferSize < MAX_BUFFER_SIZE ? bufferSize : MAX_BUFFER_SIZE;
    }
}
