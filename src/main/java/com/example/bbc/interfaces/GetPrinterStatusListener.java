package com.example.bbc.interfaces;

import com.example.bbc.dataModels.PrinterStatus;

/**
 * A null status means the printer state is unknown.
 */
public interface GetPrinterStatusListener {
    void onFinish(PrinterStatus status);
}
