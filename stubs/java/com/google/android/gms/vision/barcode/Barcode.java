// Stand-in for Google Mobile Vision (com.google.android.gms.vision), which is not served here: Barcode, a detected barcode.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;

    public String rawValue;
    public String displayValue;
}
