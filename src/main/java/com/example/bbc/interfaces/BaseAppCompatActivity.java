/*
 * BaseAppCompatActivity is the shared base activity that writes the global Settings and State
 * singletons into the saved-instance Bundle and reads them back. It writes them only when the app
 * is not in the foreground, and drops cached product images before State is serialized. When a
 * Bundle comes back and either singleton is null, restoreState replaces both, restarts the printer
 * if needed, and reports success or failure to the user.
 */
package com.example.bbc.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.bbc.dataModels.WSProductView;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.List;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private static final String TAG = "BaseAppCompatActivity";

    //------------------------------------------------------------------------------------------
    // Activity lifecycle
    //------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The singletons are restored before super.onCreate, so they are back in place before the
        // base class handles the saved Bundle.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is written only while the app is not in the foreground. Any error while
        // serializing is logged and shown as a toast, and the save continues without that state.
        if (!isAppOnForeground(getApplicationContext())) {
            try {
                outState.putSerializable("Settings", Settings.Instance);

                resetBitmapFields();
                outState.putSerializable("State", State.Instance);
            } catch (Exception e) {
                Util.logException(new Exception("Save state error", e));
                Log.e(TAG, "onSaveInstanceState: Save state error: ", e);
                Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorCouldNotSaveAppState), Toast.LENGTH_SHORT);
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate; restoreState does nothing here if onCreate already filled both
        // singletons.
        restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * This only acts when a singleton is null, and then it overwrites both. A missing key makes
     * Settings.Instance null, so the isPrinterEnabled read throws and the catch shows the restart
     * alert.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (Settings.Instance == null || State.Instance == null) {
                try {
                    Settings.Instance = (Settings) savedInstanceState.getSerializable("Settings");
                    State.Instance    = (State) savedInstanceState.getSerializable("State");
                    // The printer field may come back empty after restore, so an enabled printer
                    // is set up again with the application context.
                    if (Settings.Instance.isPrinterEnabled && Settings.Instance.printer == null) {
                        Settings.Instance.initPrinter(getApplicationContext());
                    }

                    Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralStateRestored), Toast.LENGTH_SHORT);

                } catch (Exception e) {
                    Util.logException(new Exception("Restore state error", e));
                    Log.e(TAG, "onCreate: Restore state error: ", e);
                    Util.showSimpleAlert(this, getString(R.string.GeneralError), getString(R.string.ErrorCouldNotRestoreAppStatePleaseRestart));
                }
            }
        }
	}

    /**
     * Returns true only if a running process named exactly like the package reports
     * IMPORTANCE_FOREGROUND. A missing ActivityManager or process list counts as not in the
     * foreground.
     */
    protected boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //------------------------------------------------------------------------------------------
    // Helpers
    //------------------------------------------------------------------------------------------

    private void resetBitmapFields() {
        // Drop cached product images so they are not written into the saved state
        for (WSProductView product : State.Instance.products) {
            // This changes the live objects, so icons and cached images stay cleared after the
            // save, not just in the Bundle.
            product.ImageIcon = null;
        }

        State.Instance.productImages.clear();
    }

}
