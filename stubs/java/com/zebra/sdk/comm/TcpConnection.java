// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here: TcpConnection,
// a real TCP socket to the printer's address and port that the label bytes are written to.
package com.zebra.sdk.comm;

import java.io.IOException;
import java.net.Socket;

public class TcpConnection implements Connection {
    private final String address;
    private final int port;
    private Socket socket;

    public TcpConnection(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public void open() throws ConnectionException {
        try {
            socket = new Socket(address, port);
        } catch (IOException e) {
            throw new ConnectionException("Could not connect to " + address + ":" + port, e);
        }
    }

    @Override
    public void close() throws ConnectionException {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            throw new ConnectionException("Could not close the connection", e);
        }
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new ConnectionException("Could not write to " + address + ":" + port, e);
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }
}
