// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here:
// ConnectionException, a failed connection to a printer.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
