// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served here: ScannerException.
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {
    public ScannerException(String message) {
        super(message);
    }
}
