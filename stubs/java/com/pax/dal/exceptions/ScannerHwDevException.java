// Stand-in for the PAX NeptuneLite SDK (com.pax.dal, com.pax.neptunelite.api), which is not served here: ScannerHwDevException; its message is "SCANNERHW#<code> <text>".
package com.pax.dal.exceptions;

public class ScannerHwDevException extends Exception {
    public ScannerHwDevException(EScannerHwDevException error) {
        super("SCANNERHW#" + error.code + " " + error.text);
    }
}
