// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here:
// DiscoveredPrinter, the address of a printer that discovery found.
package com.zebra.sdk.printer.discovery;

public class DiscoveredPrinter {
    public final String address;

    public DiscoveredPrinter(String address) {
        this.address = address;
    }
}
