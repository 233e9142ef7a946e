// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served here: ScannerResults.
package com.symbol.emdk.barcode;

/**
 * Only SUCCESS here; the EMDK enum also has failure results.
 */
public enum ScannerResults {
    SUCCESS
}
