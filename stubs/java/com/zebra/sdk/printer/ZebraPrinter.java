// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here: ZebraPrinter.
// The printer here reports ready, with nothing waiting in its buffer, while the connection is open.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinter {
    private final Connection connection;

    ZebraPrinter(Connection connection) {
        this.connection = connection;
    }

    public PrinterStatus getCurrentStatus() throws ConnectionException {
        PrinterStatus status = new PrinterStatus();
        status.isReadyToPrint = connection.isConnected();
        return status;
    }
}
