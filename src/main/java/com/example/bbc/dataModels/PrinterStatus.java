package com.example.bbc.dataModels;

/**
 * Fiscal printer state decoded from its status code; msg collects the texts to show.
 */
public class PrinterStatus {
    public String code;
    public boolean isPrinterStateIdle;
    public boolean isPaperRollNearEnd;
    public boolean reqPrinterReset;
    /**
     * Starts empty so texts can be appended without a null check.
     */
    public String msg = "";
}
