package com.example.bbc.printers;

import android.content.Context;

import com.example.bbc.interfaces.Printer;
import com.example.bbc.modules.Settings;

/**
 * Picks the fiscal printer from Settings. Epson is the only printer family (printerType 0); its
 * printerSeries selects the model: 0 = EpsonFiscalPrinter, 1 = EpsonFiscalPrinterRT (the RT
 * model that prints refunds as fiscal receipts).
 */
public class PrinterFactory {
    public static final int SERIES_EPSON_FISCAL = 0;
    public static final int SERIES_EPSON_RT = 1;

    /**
     * Null when the printer is switched off in Settings.
     */
    public static Printer getPrinter(Context context) {
        Settings settings = Settings.Instance;
        if (!settings.isPrinterEnabled)
            return null;
        // printerSeries is a nullable Integer; the null check avoids unboxing null, and any series
        // other than RT gets the plain fiscal model.
        if (settings.printerSeries != null && settings.printerSeries == SERIES_EPSON_RT)
            return new EpsonFiscalPrinterRT();
        return new EpsonFiscalPrinter();
    }
}
