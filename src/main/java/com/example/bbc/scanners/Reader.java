/*
 * Adapts an EMDK barcode scanner to the app's Scanner interface. init asks EMDK for a manager,
 * which arrives later through onOpened. onOpened then gets the default scanner, registers this
 * object for data and status callbacks and enables it. The first IDLE status applies decoder
 * settings and arms a read. Each onData passes the first decoded string to the listener on the UI
 * thread and arms the next read, so reading repeats until close releases the scanner and the
 * manager.
 */
package com.example.bbc.scanners;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.bbc.interfaces.Scanner;
import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.ScannerConfig;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

import java.util.ArrayList;

public class Reader implements Scanner, EMDKManager.EMDKListener, com.symbol.emdk.barcode.Scanner.StatusListener, com.symbol.emdk.barcode.Scanner.DataListener {
    private static final String TAG = "Reader";

    private Activity activity;
    private OnBarcodeDetectedListener listener;

    private EMDKManager emdkManager = null;
    private BarcodeManager barcodeManager;

    private com.symbol.emdk.barcode.Scanner scanner = null;

    /**
     * Guards initializeScanner so that open and onOpened run it once only; close resets it to
     * false.
     */
    private boolean isStarted = false;
    private final boolean isScanning = true;
    /**
     * isScannerConfigured is cleared each time initializeScanner enables a scanner, so the next
     * IDLE status applies the decoder settings once for that scanner.
     */
    private boolean isScannerConfigured = false, isInitiated = false;

    Reader(Activity activity, OnBarcodeDetectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean isScanning() { return isScanning; }

    @Override
    public void setIsScanning(boolean isScanning) { }

    @Override
    public boolean supportsFlash() { return false; }

    @Override
    public void changeFlashMode() { }

    @Override
    public void init(View view) {
        isInitiated = true;

        /* Create or retrieve the EMDKManager object. */
        EMDKResults emdkResults = EMDKManager.getEMDKManager(
                activity.getApplicationContext(),
                this
        );
        // Only a FAILURE status is handled here. In any other case the manager is expected through
        // onOpened, which starts the scanner, so init itself opens nothing.
        if (emdkResults.statusCode == EMDKResults.STATUS_CODE.FAILURE) {

            // The toast is posted to the UI thread rather than shown directly from this call.
            activity.runOnUiThread(new Runnable() { public void run() {
                    Util.showToastMessage(activity.getApplicationContext(),
                            activity.getString(R.string.ReaderInitializeDriverError), Toast.LENGTH_SHORT);
            }});
        }
    }

    @Override
    public void open() {
        // Does nothing until onOpened has stored a manager, and nothing if the scanner is already
        // started.
        if (null != emdkManager && !isStarted) {
            isStarted = true;
            initializeScanner();
        }
    }

    @Override
    public void readStart() {
        // Read errors are ignored; onStatus on IDLE and onData arm reads as well, also once
        // onOpened brings the scanner.
        try { if (null != scanner) scanner.read(); }
        catch (ScannerException e) { }
    }

    @Override
    public void readStop() {
        try { if (null != scanner) scanner.cancelRead(); }
        catch (Exception ignored) { }
    }

    @Override
    public void onOpened(EMDKManager emdkManager) {
        /* This callback will be issued once the EMDKManager object is opened and ready for use. */
        this.emdkManager = emdkManager;

        // The isStarted check keeps a scanner started by open from being set up a second time.
        if (!isStarted) {
            isStarted = true;
            initializeScanner();
        }
    }

    private void initializeScanner() {
        try {

            // Listeners are added before enable, so status changes after enabling, including the
            // first IDLE, reach onStatus.
            barcodeManager = (BarcodeManager) emdkManager.getInstance(
                    EMDKManager.FEATURE_TYPE.BARCODE
            );
            scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
            scanner.addDataListener(this);
            scanner.addStatusListener(this);
            scanner.triggerType = com.symbol.emdk.barcode.Scanner.TriggerType.HARD;
            scanner.enable();
            // Clearing the flag makes onStatus push the decoder settings again for this freshly
            // enabled scanner.
            isScannerConfigured = false;


        } catch (ScannerException e) {

            // A ScannerException gets the scanner-specific message; any other exception gets the
            // generic one. In both cases the method ends with only the steps before the throw
            // done.
            activity.runOnUiThread(new Runnable() { public void run() {
                    Util.showToastMessage(activity.getApplicationContext(),
                            activity.getString(R.string.ReaderInitializeScannerError), Toast.LENGTH_SHORT);
            }});

            Log.d(TAG, "initializeScanner: error ", e);
            e.printStackTrace();

        } catch (Exception e) {

            activity.runOnUiThread(new Runnable() { public void run() {
                Util.showToastMessage(activity.getApplicationContext(),
                        activity.getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
            }});

            Log.d(TAG, "initializeScanner: error ", e);
            e.printStackTrace();
        }
    }

    private void setScannerParameters() {
        try {

            // The flag is set before anything can throw, so a failing configuration is tried only
            // once per scanner rather than again on every IDLE.
            isScannerConfigured = true;
            ScannerConfig config = scanner.getConfig();

            // Five symbologies are switched on. Every other decoder keeps whatever value getConfig
            // returned.
            config.decoderParams.code128.enabled = true;
            config.decoderParams.code39.enabled = true;
            config.decoderParams.upca.enabled = true;
            config.decoderParams.ean13.enabled = true;
            config.decoderParams.qrCode.enabled = true;
            scanner.setConfig(config);

        } catch (ScannerException e) {

            activity.runOnUiThread(new Runnable() { public void run() {
                Util.showToastMessage(activity.getApplicationContext(),
                        activity.getString(R.string.ReaderSetScannerParametersError), Toast.LENGTH_SHORT);
            }});

            Log.d(TAG, "initializeScanner: error ", e);
            e.printStackTrace();

        } catch (Exception e) {

            activity.runOnUiThread(new Runnable() { public void run() {
                Util.showToastMessage(activity.getApplicationContext(),
                        activity.getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
            }});

            Log.d(TAG, "initializeScanner: error ", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClosed() {
        // EMDK reports the manager closed. It is released and dropped, so open cannot start a
        // scanner with it.
        if (emdkManager != null) {
            emdkManager.release();
            emdkManager = null;
        }
        isInitiated = false;
    }

    @Override
    public void close() {

        /* Clean up the objects created by EMDK manager. */
        if (scanner != null) {
            try {

                /* Release the scanner */
                if (scanner.isReadPending()) scanner.cancelRead();

                scanner.removeDataListener(this);
                scanner.removeStatusListener(this);
                scanner.disable();
                scanner.release();

            } catch (ScannerException e) {
                System.out.println("ReaderdeInitScanner() - ScannerException " + e.getMessage());
                e.printStackTrace();
            }

            scanner = null;
        }

        /* Release the barcode manager */
        if (barcodeManager != null) barcodeManager = null;

        // With the manager released as well, open will do nothing until a new manager comes
        // through init and onOpened.
        isStarted = false;

        /* Release the EMDK manager. */
        if (emdkManager != null){
            emdkManager.release();
            emdkManager = null;
        }
        isInitiated = false;
    }

    @Override
    public void pause() { close(); }

    @Override
    public void resume() { open(); }

    @Override
    public void destroy() {

        // Only the references are cleared; the hardware is released by close, not here. onData
        // checks listener before it uses activity, so scans that arrive after this are dropped.
        activity = null;
        listener = null;
    }

    @Override
    public void onData(ScanDataCollection scanDataCollection) {
        try {

            // Only a SUCCESS result is delivered. When several barcodes come back, only the first
            // entry is passed on.
            if ((listener != null) && (scanDataCollection != null) &&
                    (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {


                final ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();

                if (scanData != null && scanData.size() > 0 && scanData.get(0).getData() != null) {
                    // The string is read inside the UI-thread task, and the listener is called
                    // there too.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            String dataStr = scanData.get(0).getData();
                            Log.d(TAG, String.format("run: Returning barcode %s to listener.", dataStr));
                            listener.onBarcodeDetected(dataStr);
                        }
                    });
                }
            }


            // The next read is armed whether or not anything was delivered, which keeps the scan
            // loop going.
            scanner.read();
        } catch (Exception e) {

            Log.d(TAG, "onData: error", e);
            e.printStackTrace();

            // Makes one retry to re-arm the read. If that also fails, the loop stops until the
            // next IDLE status arms a read again.
            try {

                scanner.read();

            } catch (Exception ex) {

                Log.d(TAG, "onData: error", e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStatus(StatusData statusData) {
        StatusData.ScannerStates state = statusData.getState();
        switch (state) {
            case IDLE:
                Log.d(TAG, "onStatus: IDLE");

                 // On IDLE with no read pending, the decoder settings are applied while the
                 // scanner is idle, then a read is armed. This covers the first start and any read
                 // that ended without calling onData.
                 if (scanner != null) {
                    if (!scanner.isReadPending()) {
                        if (!isScannerConfigured) setScannerParameters();
                        try {
                            scanner.read();
                        } catch (Exception ex) {
                            Log.d(TAG, "onStatus: error", ex);
                            ex.printStackTrace();
                        }
                    }

                }

                break;
            // The remaining states are only logged and change no state.
            case DISABLED:
                Log.d(TAG, "onStatus: DISABLED");
                break;

            case WAITING:
                Log.d(TAG, "onStatus: WAITING");
                break;

            case ERROR:
                Log.d(TAG, "onStatus: ERROR");
                break;

            case SCANNING:
                Log.d(TAG, "onStatus: SCANNING");
                break;
        }
    }
}
