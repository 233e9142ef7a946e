/*
 * Opens the first camera with the requested facing and picks the supported preview size and
 * frame-rate range closest to the requested ones. The preview callback only stores the newest
 * frame under lock and signals. A thread created by start waits for that frame, wraps it in a
 * Frame and calls detector.receiveFrame outside the lock. stop clears active and pendingFrame and
 * wakes the thread so it exits; release stops first and then releases the detector.
 */
package com.example.bbc.customViews.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the device camera and hands its preview frames (NV21) to a vision detector on a
 * background thread. Frames that arrive while the detector is busy are dropped.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    /**
     * Defaults used when the builder does not override them: 1024x768 at 30 fps.
     */
    private int requestedWidth = 1024, requestedHeight = 768;
    private float requestedFps = 30f;
    private String focusMode;
    private String flashMode;

    /**
     * Guards camera, previewSize, pendingFrame and active, which the caller's thread, the preview
     * callback and the processing thread all share.
     */
    private final Object lock = new Object();
    private Camera camera;
    private Camera.Size previewSize;
    private Thread processingThread;
    private byte[] pendingFrame;
    private boolean active;
    private int frameId;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        /**
         * The builder edits this one instance in place and build returns it, so builder calls made
         * after build still change the built source.
         */
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    /**
     * Opens the camera and starts the preview on the given surface. Does nothing when it already
     * runs.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (lock) {
            // A second start while the camera is open returns at once, so one processing thread
            // runs per open camera.
            if (camera != null)
                return this;
            camera = openCamera();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback((data, cam) -> {
                synchronized (lock) {
                    // Overwrites any frame not yet taken, so when detection is slower than the
                    // preview only the newest frame is processed.
                    pendingFrame = data;
                    lock.notifyAll();
                }
            });
            camera.startPreview();
            active = true;
            processingThread = new Thread(this::processFrames, "CameraSource");
            processingThread.start();
        }
        return this;
    }

    public void stop() {
        synchronized (lock) {
            active = false;
            pendingFrame = null;
            lock.notifyAll();
            if (camera != null) {
                // Clearing the callback first stops further frames from being stored while the
                // camera shuts down.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        // The thread is not joined; it ends once it sees active false, which may be after a
        // receiveFrame call already in progress.
        processingThread = null;
    }

    public void release() {
        stop();
        detector.release();
    }

    public String getFlashMode() {
        return flashMode;
    }

    public boolean setFlashMode(String mode) {
        synchronized (lock) {
            if (camera == null)
                return false;
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Returns false without changes when the camera is closed or the mode is not in the
            // supported list; flashMode changes only on success.
            if (modes == null || !modes.contains(mode))
                return false;
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            flashMode = mode;
            return true;
        }
    }

    private Camera openCamera() throws IOException {
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        // With no camera of the wanted facing, start fails with this exception and camera stays
        // null.
        if (id == -1)
            throw new IOException("Could not find requested camera.");
        Camera c = Camera.open(id);
        Camera.Parameters parameters = c.getParameters();
        previewSize = closestSize(parameters.getSupportedPreviewSizes());
        if (previewSize != null)
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null)
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode))
            parameters.setFocusMode(focusMode);
        // Records the mode the camera starts with, so getFlashMode answers before any setFlashMode
        // call.
        flashMode = parameters.getFlashMode();
        c.setParameters(parameters);
        // Read back after setParameters so the frame size used in processFrames matches what the
        // camera actually delivers.
        previewSize = c.getParameters().getPreviewSize();
        return c;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Sum of the width and height distances. With 1024x768 requested, 1280x720 scores
                // 304 and 800x600 scores 392, so 1280x720 wins. Ties keep the earlier entry
                // because the comparison is strict.
                int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        // Ranges are in thousandths of a frame per second, so 30 fps becomes 30000. A range of
        // [30000,30000] scores 0 and beats [15000,30000], which scores 15000.
        int wanted = (int) (requestedFps * 1000);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private void processFrames() {
        while (true) {
            byte[] data;
            int width, height;
            synchronized (lock) {
                // Sleeps until a frame arrives or stop clears active; an interrupt ends the
                // thread.
                while (active && pendingFrame == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!active)
                    return;
                data = pendingFrame;
                pendingFrame = null;
                // Copied inside the lock together with the frame, so a restart cannot change the
                // size while this frame is built.
                width = previewSize.width;
                height = previewSize.height;
            }
            // frameId is touched only on this thread and keeps counting across restarts.
            Frame frame = new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                    .setId(frameId++)
                    .setTimestampMillis(System.currentTimeMillis())
                    .build();
            // Called outside the lock, so the preview callback can keep storing frames while
            // detection is busy.
            detector.receiveFrame(frame);
        }
    }
}
