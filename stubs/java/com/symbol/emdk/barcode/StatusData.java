// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served here: StatusData, a scanner state change.
package com.symbol.emdk.barcode;

public class StatusData {
    public enum ScannerStates { IDLE, DISABLED, WAITING, ERROR, SCANNING }

    private final ScannerStates state;

    StatusData(ScannerStates state) {
        this.state = state;
    }

    public ScannerStates getState() {
        return state;
    }
}
