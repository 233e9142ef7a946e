// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served here: Scanner, the device's
// barcode scanner. There is no scan engine here: a barcode reaches the listeners only when a test
// or a run hands it over with scan(data), as if the trigger were pulled with it in view.
package com.symbol.emdk.barcode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Scanner {
    public enum TriggerType { HARD }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    /** The device has one scanner: the one enabled last. */
    private static volatile Scanner enabledScanner;

    public TriggerType triggerType = TriggerType.HARD;
    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private ScannerConfig config = new ScannerConfig();
    private boolean readPending;

    Scanner() {
    }

    /**
     * Hands a barcode to the enabled scanner. If a read is pending, its data listeners get it and
     * its status listeners then see IDLE, on the calling thread. Returns whether a read took it.
     */
    public static boolean scan(String data) {
        Scanner scanner = enabledScanner;
        if (scanner == null || !scanner.readPending) return false;
        scanner.readPending = false;
        scanner.status(StatusData.ScannerStates.SCANNING);
        for (DataListener listener : new ArrayList<>(scanner.dataListeners)) {
            listener.onData(new ScanDataCollection(ScannerResults.SUCCESS, data));
        }
        scanner.status(StatusData.ScannerStates.IDLE);
        return true;
    }

    private void status(StatusData.ScannerStates state) {
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatus(new StatusData(state));
        }
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    /** As on a device, the enabled scanner reports IDLE later, on the main thread. */
    public void enable() throws ScannerException {
        enabledScanner = this;
        new Handler(Looper.getMainLooper()).post(() -> status(StatusData.ScannerStates.IDLE));
    }

    public void disable() throws ScannerException {
        if (enabledScanner == this) enabledScanner = null;
        readPending = false;
    }

    public void release() throws ScannerException {
        disable();
        dataListeners.clear();
        statusListeners.clear();
    }

    public ScannerConfig getConfig() throws ScannerException {
        return config;
    }

    public void setConfig(ScannerConfig config) throws ScannerException {
        this.config = config;
    }

    public void read() throws ScannerException {
        if (enabledScanner != this) throw new ScannerException("The scanner is not enabled");
        readPending = true;
    }

    public void cancelRead() throws ScannerException {
        readPending = false;
    }

    public boolean isReadPending() {
        return readPending;
    }
}
