package com.example.bbc.scanners;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import com.example.bbc.interfaces.Scanner;
import com.example.bbc.utility.Util;
import com.pax.dal.IDAL;
import com.pax.dal.IScannerHw;
import com.pax.dal.ISys;
import com.pax.dal.exceptions.EScannerHwDevException;
import com.pax.dal.exceptions.ScannerHwDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

public class PaxHwScanner implements Scanner {
    /**
     * Written on the scanner thread and read from callers, hence volatile plus the synchronized
     * accessors.
     */
    public volatile boolean isScanning;

    /**
     * Instance of {@link HandlerThread}, instantiated in the {@link #init} method.
     */
    private HandlerThread scannerThread;
    private Handler scannerHandler;

    IDAL dal = null;
    private ISys sys;
    IScannerHw iScannerHw;

    private Activity activity;
    private OnBarcodeDetectedListener listener;

    PaxHwScanner(Activity activity, OnBarcodeDetectedListener listener) {
        setIsScanning(false);

        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Initialize the PAX scanner. This doesn't enable or open anything.
     */
    @Override
    public void init(View view) {
        // Each init starts a new thread, ending the one before, but the hardware handle is obtained
        // only once and reused on later calls.
        if (scannerThread != null)
            scannerThread.quitSafely();
        scannerThread = new HandlerThread("ScannerThread");
        scannerThread.start();
        scannerHandler = new Handler(scannerThread.getLooper());
        if (null != iScannerHw) {
            return;
        }

        NeptuneLiteUser instance = NeptuneLiteUser.getInstance();
        try {
            dal = instance.getDal(activity.getApplicationContext());
            sys = dal.getSys();
            // On failure iScannerHw stays null. open, readStart, close and destroy check for that.
            iScannerHw = dal.getScannerHw();
        } catch (Exception e) {
            Log.e("PaxHwScanner", "init: no scanner hardware", e);
        }
    }

    /**
     * Prepare the scanner for reading.
     */
    @Override
    public void open() {
        if (null == iScannerHw)
            return;
        try {
            iScannerHw.open();
        } catch (ScannerHwDevException e) {
            setIsScanning(false);
        }
    }

    /**
     * Resume the scanner. In this instance we're resuming reading by reopening the scanner.
     */
    @Override
    public void resume() {
        // Hardware calls are posted to the scanner thread so they are serialized with reads.
        scannerHandler.post(this::open);
    }

    /**
     * Request a barcode read. This is a fire once method, it won't read again.
     */
    @Override
    public void readStart() {

        // The read blocks up to 10 s, so it runs on the scanner thread instead of the caller's.
        scannerHandler.post(() -> {
            String content;

            try {
                // Missing hardware or a read already in progress tears the scanner down through
                // destroy and is reported as a user stop.
                if (null == iScannerHw || isScanning) {
                    setIsScanning(false);
                    destroy();
                    throw new ScannerHwDevException(
                            EScannerHwDevException.SCANNER_HW_ERR_USER_STOP_OP);
                }

                setIsScanning(true);
                // Timeout of 10000 ms, i.e. 10 s.
                content = iScannerHw.read(10000).getContent(); // in millis
                listener.onBarcodeDetected(content);
            } catch (ScannerHwDevException e) {

                // Timeouts and messages containing SCANNERHW#7 are silent; any other error shows
                // an alert.
                if (!(e.getMessage().toLowerCase().contains("timeout") ||
                     e.getMessage().contains("SCANNERHW#7")))
                    Util.showSimpleAlert(activity, "Error", e.getMessage());
            } finally {
                setIsScanning(false);
            }
        });
    }

    /**
     * Stop reading on the scanner and quit the scanner thread.
     */
    @Override
    public void readStop() {
        // Runs on the caller's thread, unlike close and destroy.
        if (!isScanning) return;

        try { iScannerHw.stop(); }
        catch (ScannerHwDevException ignored) { }

        // Once the looper has quit, later posts to scannerHandler are not run until init creates a
        // new thread.
        scannerThread.quitSafely();
        setIsScanning(false);
    }

    /**
     * Stop the scanner without destroying it.
     */
    @Override
    public void close() {
        scannerHandler.post(() -> {
            if (null == iScannerHw)
                return;

            try {
                iScannerHw.stop();
                setIsScanning(false);
            } catch (ScannerHwDevException ignored) { }
        });
    }

    @Override
    public void pause() { scannerHandler.post(this::close); }

    /**
     * Nullify the listener and activity for garbage collection.
     */
    @Override
    public void destroy() {
        scannerHandler.post(() -> {

            // Cleared first, so the references and the thread go even when no hardware was obtained.
            activity = null;
            listener = null;
            scannerThread.quitSafely();

            if (null == iScannerHw)
                return;

            try {
                iScannerHw.close();
                setIsScanning(false);
            } catch (ScannerHwDevException ignored) { }
        });
    }

    @Override
    public synchronized boolean isScanning() { return isScanning; }

    @Override
    public synchronized void setIsScanning(boolean active) { isScanning = active; }

    @Override
    public boolean supportsFlash() { return false; }

    @Override
    public void changeFlashMode() { }
}
