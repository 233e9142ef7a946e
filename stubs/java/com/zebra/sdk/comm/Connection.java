// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here: Connection, a
// connection to a printer.
package com.zebra.sdk.comm;

public interface Connection {
    void open() throws ConnectionException;

    void close() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;

    boolean isConnected();
}
