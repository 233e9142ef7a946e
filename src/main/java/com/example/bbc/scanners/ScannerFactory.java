/*
 * Picks a Scanner from device flags in State and scannerType in Settings. Type 1 gives Reader when
 * isZebraDevice is set, which is checked first, or otherwise PaxHwScanner when isPAXDevice is set.
 * Type 0 gives Camera. Missing singletons, missing settings or other values return null.
 */
package com.example.bbc.scanners;

import android.app.Activity;

import com.example.bbc.interfaces.Scanner;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;

public class ScannerFactory {

    public static Scanner getScanner(Activity activity, Scanner.OnBarcodeDetectedListener listener) {
        if (!(null != State.Instance && null != Settings.Instance &&
                null != Settings.Instance.scannerType))
            return null;

        if (State.Instance.isZebraDevice && Settings.Instance.scannerType == 1)
            return new Reader(activity, listener);
        else if (State.Instance.isPAXDevice && Settings.Instance.scannerType == 1)
            return new PaxHwScanner(activity, listener);
        else if (Settings.Instance.scannerType == 0)
            return new Camera(activity, listener);

        return null;
    }

}
