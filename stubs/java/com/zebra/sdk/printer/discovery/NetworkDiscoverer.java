// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here:
// NetworkDiscoverer. It searches this machine only: on a background thread it tries the standard
// label printer port 9100 on loopback and reports a printer there to the handler.
package com.zebra.sdk.printer.discovery;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class NetworkDiscoverer {
    private static final int PORT = 9100;

    public static void findPrinters(DiscoveryHandler handler) {
        new Thread(() -> {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            try (Socket ignored = new Socket(loopback, PORT)) {
                handler.foundPrinter(new DiscoveredPrinter(loopback.getHostAddress()));
            } catch (IOException notListening) {
                // Nothing listens there: no printer found.
            }
            handler.discoveryFinished();
        }).start();
    }
}
