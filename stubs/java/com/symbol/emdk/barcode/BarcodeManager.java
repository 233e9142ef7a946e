// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served here: BarcodeManager, which gives the device's scanner.
package com.symbol.emdk.barcode;

public class BarcodeManager {
    public enum DeviceIdentifier { DEFAULT }

    public Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        return new Scanner();
    }
}
