/*
 * Scanner is a barcode-scanner contract: it is bound to a view, opened, closed and destroyed,
 * tracks its scanning flag and flash mode, and reports each read code through
 * OnBarcodeDetectedListener.
 */
package com.example.bbc.interfaces;

import android.view.View;

public interface Scanner {

    void init(View view);

    void open();

    void close();

    void destroy();

    boolean supportsFlash();

    boolean isScanning();

    void setIsScanning(boolean isScanning);

    void readStart();

    void readStop();

    void pause();

    void resume();

    void changeFlashMode();


    //---------------------------------------------------------------------------------------------
    // Nested Interfaces
    //---------------------------------------------------------------------------------------------


    interface OnBarcodeDetectedListener {
        /**
         * The scanned code is passed through as the scanner gives it, as a plain string.
         */
        void onBarcodeDetected(String scannedCode);
    }
}
