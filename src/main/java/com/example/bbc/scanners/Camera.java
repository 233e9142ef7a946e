package com.example.bbc.scanners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.bbc.customViews.camera.BarcodeTrackerFactory;
import com.example.bbc.customViews.camera.CameraSource;
import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.interfaces.Scanner;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

/**
 * Static camera use for scanning using Google Play Services.
 */
public class Camera implements Scanner {

    private static final String TAG = "CameraScanner";

    private CameraSource cameraSource;
    private CameraSourcePreview cameraPreview;
    private BarcodeTrackerFactory barcodeFactory;

    private Activity activity;
    private OnBarcodeDetectedListener listener;

    /**
     * Passed to CameraSource.Builder in createCameraSource as the requested preview size and frame
     * rate.
     */
    private final int frameWidth = 1600, frameHeight = 1024;
    private final float framePerSecond = 15.0f;

    /**
     * Never assigned after this, so isScanning() here always returns false. setIsScanning changes
     * the preview visibility and the tracker factory instead.
     */
    private boolean isScanning = false;
    /**
     * Request code handed to getErrorDialog when Play Services are unavailable.
     */
    private static final int RC_HANDLE_GMS = 9001;

    public Camera(Activity activity, OnBarcodeDetectedListener listener) {

        this.activity = activity;
        this.listener = listener;
    }

    /* Initialize the camera source. */
    @Override
    public void init(View view) {

        // The given view must contain R.id.cameraPreview. setIsScanning and startCameraSource use
        // it without a null check.
        cameraPreview = view.findViewById(R.id.cameraPreview);
        createCameraSource();
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void readStart() { startCameraSource(); }

    @Override
    public void setIsScanning(boolean active) {
        // GONE also removes the preview from layout, so a stopped scanner takes no space.
        if (active) cameraPreview.setVisibility(View.VISIBLE);
        else cameraPreview.setVisibility(View.GONE);

        // barcodeFactory is null before init and after destroy.
        if (barcodeFactory != null) barcodeFactory.setScanning(active);
    }

    @Override
    public void readStop() { }

    @Override
    public void open() { }

    /* Stop the camera preview. */
    @Override
    public void close() { if (cameraPreview != null) cameraPreview.stop(); }

    /* Clears the references to Activity and listener so they can be garbage collected properly. */
    @Override
    public void destroy() {
        if (cameraPreview != null) { cameraPreview.release(); cameraPreview = null; }
        if (barcodeFactory != null) { barcodeFactory.release(); barcodeFactory = null; }

        activity = null;
        listener = null;
    }

    @Override
    public boolean supportsFlash() {
        // False when createCameraSource stopped early for low storage, because no source was
        // built.
        return cameraSource != null && activity.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void changeFlashMode() {
        // Toggles only between OFF and TORCH. Any mode other than OFF switches to OFF.
        if (supportsFlash() && cameraSource.getFlashMode() != null) {
            if (cameraSource.getFlashMode().equals(android.hardware.Camera.Parameters.FLASH_MODE_OFF)) {
                cameraSource.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
            } else cameraSource.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    @Override
    public boolean isScanning() { return isScanning; }

    /* Creates the barcode detector and the camera source. The camera source uses the back
     * camera, a 1600x1024 preview size, 15 fps and continuous-picture focus. Nothing is created
     * if the detector isn't operational because of low storage. */
    private void createCameraSource() {

        Context context = activity.getApplicationContext();
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.ALL_FORMATS).build();

        barcodeFactory = new BarcodeTrackerFactory(activity, listener);
        // MultiProcessor asks barcodeFactory for a tracker for each detected barcode, so results
        // reach the listener through the factory.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // Only low storage aborts. Otherwise the source is still built and detection can start
        // once the dependencies are available.
        if (!barcodeDetector.isOperational()) {
            /* Check for low storage. If there is low storage, the native library will not be
             * downloaded, so detection will not become operational. */
            Log.w(TAG, "Detector dependencies are not yet available.");
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver only returns the current sticky broadcast, so a non-null
            // result means the low-storage broadcast is active.
            boolean hasLowStorage = activity.registerReceiver(null, lowStorageFilter) != null;

            if (hasLowStorage) {
                Util.showToastMessage(context, context.getString(R.string.BarcodeScannerLowStoregeError),
                        Toast.LENGTH_LONG);
                Log.w(TAG, context.getString(R.string.BarcodeScannerLowStoregeError));
                // cameraSource stays null, so readStart starts nothing and supportsFlash returns
                // false.
                return;
            }
        }

        cameraSource = new CameraSource.Builder(context, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(frameWidth, frameHeight)
                .setRequestedFps(framePerSecond)
                .setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
    }

    /* Starts or restarts the camera source (if it had been stopped). Shows the Play Services error
     * dialog if they are unavailable, then starts the preview. */
    @SuppressLint("MissingPermission")
    private void startCameraSource() throws SecurityException {

        /* Check that the device has play services available. */
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                activity.getApplicationContext());

        /* The error dialog is not shown on PAX devices. */
        if (code != ConnectionResult.SUCCESS && !State.Instance.isPAXDevice) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(activity, code,
                    RC_HANDLE_GMS);
            // The dialog does not stop startup; the preview is still started below.
            dlg.show();
        }

        // Null after the low-storage path or after an earlier failed start.
        if (cameraSource != null) {

            try { cameraPreview.start(cameraSource);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // Released and cleared so later readStart calls do nothing. Only a new init builds
                // another source.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }
}
