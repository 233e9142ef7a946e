// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here:
// ZebraPrinterFactory, which gives the printer behind an open connection.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinterFactory {
    /**
     * Sends no query, unlike the SDK's getInstance, which asks the printer its language.
     */
    public static ZebraPrinter getInstance(Connection connection) throws ConnectionException {
        if (!connection.isConnected()) {
            throw new ConnectionException("The connection is not open", null);
        }
        return new ZebraPrinter(connection);
    }
}
