/*
 * Converts product icons between Base64 text and Bitmap: reading decodes Base64 and then the image
 * bytes, writing compresses to PNG and then encodes to Base64.
 */
package com.example.bbc.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Product icons travel as Base64 strings.
 */
public class BitmapUtils {

    /**
     * Null for a missing or undecodable icon.
     */
    public static Bitmap getImageIconAsBitmap(String imageIcon) {
        if (imageIcon == null || imageIcon.isEmpty())
            return null;
        try {
            byte[] bytes = Base64.decode(imageIcon, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a readable image, so bad image
            // data also ends as null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException ex) {
            // Base64.decode throws this on malformed input such as bad padding.
            return null;
        }
    }

    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
