package com.example.bbc.utility;

import android.os.Handler;
import android.os.Looper;

import com.example.bbc.interfaces.OperationListener;

public class ThreadHelper {

    /**
     * Runs the operation on a new thread, then onFinish on the main thread with the exception it
     * threw, or null.
     */
    public static void runInBackground(OperationListener operation) {
        // Bound to the main looper whoever calls, so onFinish always runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Exception error = null;
            try {
                operation.executeOperation();
            } catch (Exception ex) {
                error = ex;
            }
            // The posted lambda needs an effectively final copy.
            Exception result = error;
            handler.post(() -> operation.onFinish(result));
        }).start();
    }
}
