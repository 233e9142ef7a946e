// Stand-in for the PAX NeptuneLite SDK (com.pax.dal, com.pax.neptunelite.api), which is not served here: EScannerHwDevException, the scanner's error codes.
package com.pax.dal.exceptions;

public enum EScannerHwDevException {
    SCANNER_HW_ERR_TIMEOUT(5, "read timeout"),
    SCANNER_HW_ERR_USER_STOP_OP(7, "read stopped by the user");

    final int code;
    final String text;

    EScannerHwDevException(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
