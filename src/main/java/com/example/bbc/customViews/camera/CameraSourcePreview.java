/*
 * Hosts a SurfaceView that fills this view and starts the given CameraSource on it once a start
 * has been requested and the surface exists. Whichever comes last, start or surfaceCreated,
 * triggers startIfReady. stop and release forward to the source.
 */
package com.example.bbc.customViews.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a CameraSource's preview in a SurfaceView filling this view. The source starts as soon as
 * the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    private boolean startRequested;
    private boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException ignored) {
                    // The camera stays off; the next start call tries again.
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only clears the flag, so a start request made while the surface is gone waits
                // for the next surfaceCreated.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource) throws IOException {
        // A null source clears any pending start request, so nothing starts when the surface
        // appears.
        this.cameraSource = cameraSource;
        if (cameraSource == null)
            stop();
        startRequested = cameraSource != null;
        startIfReady();
    }

    public void stop() {
        if (cameraSource != null)
            cameraSource.stop();
    }

    /**
     * Releases the source together with its detector and drops the reference, so later stop or
     * release calls do nothing.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // Cleared only after a successful start; if start throws, the request stays set and is
            // retried later.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Coordinates are relative to this view, so the surface spans right minus left in width
        // and bottom minus top in height.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }
}
