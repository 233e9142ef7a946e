// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served here: EMDKResults.
package com.symbol.emdk;

public class EMDKResults {
    public enum STATUS_CODE { SUCCESS, FAILURE }

    public STATUS_CODE statusCode;

    EMDKResults(STATUS_CODE statusCode) {
        this.statusCode = statusCode;
    }
}
