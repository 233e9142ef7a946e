// Stand-in for Google Mobile Vision (com.google.android.gms.vision), which is not served here:
// BarcodeDetector. There is no image decoder here: a barcode is in view only when a test or a run
// hands it over with scan(value), which runs the detector's processor as camera frames would.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class BarcodeDetector extends Detector<Barcode> {
    /** One camera is in use at a time: the detector built last and not yet released sees it. */
    private static volatile BarcodeDetector active;

    private Barcode inView;
    private int nextId;

    public static class Builder {
        public Builder(Context context) {
        }

        /** Every format is read: the barcodes handed over here carry no format. */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            active = new BarcodeDetector();
            return active;
        }
    }

    private BarcodeDetector() {
    }

    /**
     * Puts a barcode in front of the active detector for one frame, and takes it away in the next,
     * on the calling thread. Returns whether a detector was there to see it.
     */
    public static boolean scan(String value) {
        BarcodeDetector detector = active;
        if (detector == null) return false;
        Barcode barcode = new Barcode();
        barcode.rawValue = value;
        barcode.displayValue = value;
        synchronized (detector) {
            detector.inView = barcode;
            detector.receiveFrame(new Frame.Builder().build());
            detector.receiveFrame(new Frame.Builder().build());
        }
        return true;
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        if (inView != null) found.put(nextId++, inView);
        inView = null;
        return found;
    }

    @Override
    public synchronized void release() {
        super.release();
        if (active == this) active = null;
    }
}
