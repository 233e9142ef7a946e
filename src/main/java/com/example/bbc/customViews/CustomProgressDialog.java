package com.example.bbc.customViews;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Non-cancelable spinner with a message. delayedShow appears only if the work is still running
 * after a short delay, so quick printer round trips do not flash a dialog.
 */
public class CustomProgressDialog extends ProgressDialog {
    private static final long SHOW_DELAY_MS = 500;

    /**
     * Bound to the main looper, so show runs on the UI thread whichever thread calls delayedShow.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = this::show;

    public CustomProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }

    public void delayedShow() {
        // Each call posts one more show. dismiss removes all of them, because every post uses the
        // same Runnable.
        handler.postDelayed(showRunnable, SHOW_DELAY_MS);
    }

    /**
     * Also cancels a show that is still pending.
     */
    @Override
    public void dismiss() {
        handler.removeCallbacks(showRunnable);
        super.dismiss();
    }
}
