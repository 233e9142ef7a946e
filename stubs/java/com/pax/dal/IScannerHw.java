// Stand-in for the PAX NeptuneLite SDK (com.pax.dal, com.pax.neptunelite.api), which is not served here: IScannerHw, the built-in barcode scanner.
package com.pax.dal;

import com.pax.dal.entity.ScanResult;
import com.pax.dal.exceptions.ScannerHwDevException;

public interface IScannerHw {
    void open() throws ScannerHwDevException;

    /** Waits up to timeoutMs for a barcode. */
    ScanResult read(int timeoutMs) throws ScannerHwDevException;

    void stop() throws ScannerHwDevException;

    void close() throws ScannerHwDevException;
}
