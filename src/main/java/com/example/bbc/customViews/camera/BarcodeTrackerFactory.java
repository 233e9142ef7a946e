/*
 * The multi-processor calls create for each newly tracked barcode. The returned tracker's
 * onNewItem posts the raw value to the listener on the activity's UI thread. setScanning pauses
 * reporting without stopping detection, and release drops the activity and listener so later
 * detections are ignored.
 */
package com.example.bbc.customViews.camera;

import android.app.Activity;

import com.example.bbc.interfaces.Scanner;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Gives each detected barcode a tracker that reports its raw value to the listener on the UI
 * thread, once, while scanning is on.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private Activity activity;
    private Scanner.OnBarcodeDetectedListener listener;
    /**
     * Volatile because it is read on the thread that delivers detector callbacks, not the one
     * calling setScanning.
     */
    private volatile boolean isScanning = true;

    public BarcodeTrackerFactory(Activity activity, Scanner.OnBarcodeDetectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setScanning(boolean scanning) {
        isScanning = scanning;
    }

    public void release() {
        activity = null;
        listener = null;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new Tracker<Barcode>() {
            @Override
            public void onNewItem(int id, Barcode item) {
                // Copied into locals so a release between the null check and the post cannot make
                // them null partway through.
                Activity a = activity;
                Scanner.OnBarcodeDetectedListener l = listener;
                if (isScanning && a != null && l != null)
                    a.runOnUiThread(() -> l.onBarcodeDetected(item.rawValue));
            }
        };
    }
}
