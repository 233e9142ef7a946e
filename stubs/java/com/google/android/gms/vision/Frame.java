// Stand-in for Google Mobile Vision (com.google.android.gms.vision), which is not served here: Frame, one camera image for a detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {
    private ByteBuffer imageData;
    private Bitmap bitmap;
    private int width, height, format, id, rotation;
    private long timestampMillis;

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            frame.format = format;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Builder setId(int id) {
            frame.id = id;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            frame.timestampMillis = timestampMillis;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.rotation = rotation;
            return this;
        }

        /**
         * This stub returns the frame even if neither image data nor a bitmap was set, where the
         * library's build throws IllegalStateException.
         */
        public Frame build() {
            return frame;
        }
    }
}
