// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here: PrinterStatus.
package com.zebra.sdk.printer;

public class PrinterStatus {
    public boolean isReadyToPrint;
    public boolean isPaused;
    public boolean isHeadOpen;
    public boolean isPaperOut;
    public int numberOfFormatsInReceiveBuffer;
}
