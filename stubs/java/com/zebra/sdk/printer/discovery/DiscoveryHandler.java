// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here:
// DiscoveryHandler, told of each printer found, then of the end of discovery or of its error.
package com.zebra.sdk.printer.discovery;

public interface DiscoveryHandler {
    void foundPrinter(DiscoveredPrinter printer);

    void discoveryFinished();

    void discoveryError(String message);
}
