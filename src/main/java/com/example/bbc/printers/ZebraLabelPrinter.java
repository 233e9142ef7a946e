/*
 * Prints item labels on a Zebra network printer over TCP, using the address and port from Settings
 * and a label template from State. Each public print call opens a connection, checks that the
 * printer is ready, writes the label bytes, polls the status until the printer's buffer drains,
 * then closes the connection. Failures are wrapped in localized exceptions. Static helpers
 * discover printers on the network and test whether an address accepts a connection.
 */
package com.example.bbc.printers;

import android.content.Context;

import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;
import com.zebra.sdk.printer.discovery.NetworkDiscoverer;

import java.util.Date;
import java.util.List;

public class ZebraLabelPrinter {
    private final Context context;

    /**
     * Set by connect, and usable only between initialize and the disconnect in the finally blocks
     * of the public print methods.
     */
    private ZebraPrinter printer;
    private Connection connection;

    public ZebraLabelPrinter(Context context) throws Exception {
        this.context = context;
    }

    private void initialize() throws Exception {
        connect();
        checkStatus();
    }

    /**
     * The port falls back to 9100 when the setting is null or empty. A non-numeric value makes
     * parseInt throw, which is reported as a connection error with the cause attached.
     */
    private void connect() throws Exception {
        try {
            int port = 9100;
            if (Settings.Instance.labelPrinterPort != null && !Settings.Instance.labelPrinterPort.isEmpty()) {
                port = Integer.parseInt(Settings.Instance.labelPrinterPort);
            }
            connection = new TcpConnection(Settings.Instance.labelPrinterAddress, port);
            connection.open();
            printer = ZebraPrinterFactory.getInstance(connection);
        } catch (Exception e) {
            throw new Exception(this.context.getString(R.string.GeneralConnectionError), e);
        }
    }

    private void disconnect() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The first matching condition wins, so a printer that is both paused and out of paper reports
     * the paused error. Only ConnectionException is remapped; the status exceptions thrown above
     * pass through unchanged.
     */
    private void checkStatus () throws Exception {
        try {
            PrinterStatus printerStatus = printer.getCurrentStatus();
            if (printerStatus.isReadyToPrint) {
                return;
            } else if (printerStatus.isPaused) {
                throw new Exception(this.context.getString(R.string.LabelPrinterPausedError));
            } else if (printerStatus.isHeadOpen) {
                throw new Exception(this.context.getString(R.string.LabelPrinterHeadIsOpenError));
            } else if (printerStatus.isPaperOut) {
                throw new Exception(this.context.getString(R.string.LabelPrinterPaperOutError));
            } else {
                throw new Exception(this.context.getString(R.string.LabelPrinterUnknownStatusError));
            }
        } catch (ConnectionException e) {
            throw new Exception(this.context.getString(R.string.GeneralConnectionError), e);
        }
    }

    /**
     * The finally block closes the connection whether printing succeeds or fails, and any failure
     * is rethrown as a printing error with the original exception as its cause.
     */
    public void printLabelsForItems(List<ShoppingCartItem> items) throws Exception {
        try {
            initialize();
            printLabels(items);
        } catch (Exception ex) {
            throw new Exception(this.context.getString(R.string.GeneralPrintingError), ex);
        } finally {
            disconnect();
        }
    }

    private void printLabels(List<ShoppingCartItem> items) throws Exception {
        try {

            for (ShoppingCartItem item : items) {
                byte[] bytes = createLabel(item);
                // Each label is sent and drained before the next one, so a failure on one label
                // stops the remaining items.
                connection.write(bytes);
                waitPrinting();
            }
        } catch (Exception ex) {
            throw new Exception(this.context.getString(R.string.GeneralPrintingError), ex);
        }
    }

    public void printLabel(String label) throws Exception {
        try {
            initialize();

            connection.write(label.getBytes());

            waitPrinting();
        } catch (Exception ex) {
            throw new Exception(this.context.getString(R.string.GeneralPrintingError), ex);
        } finally {
            disconnect();
        }
    }

    /**
     * Polls every 500 ms while formats remain in the receive buffer and the printer is ready, and
     * gives up with a printing error after 30000 ms. If polling stops because the printer is no
     * longer ready, checkStatus reads the status again and throws the matching error.
     */
    private void waitPrinting() throws Exception {
        long waitStartTime = new Date().getTime();
        PrinterStatus printStatus = printer.getCurrentStatus();
        while (printStatus.numberOfFormatsInReceiveBuffer > 0 && printStatus.isReadyToPrint) {
            printStatus = printer.getCurrentStatus();
            Util.sleep(500);
            if (new Date().getTime() - waitStartTime > 30000) {
                throw new Exception(this.context.getString(R.string.GeneralPrintingError));
            }
        }

        if (!printStatus.isReadyToPrint) {
            checkStatus();
        }
    }

    /**
     * Fills placeholders in the form definition of the first configured label type. Instructions
     * are split into lines of at most 75 characters and composition into lines of at most 100.
     * Both lists are padded with empty strings, so Instruction0, Instruction1 and Composition0
     * through Composition6 are replaced even when the text is short.
     */
    private byte[] createLabel(ShoppingCartItem sci) {
        String formDefinition = State.Instance.labelTypes.get(0).FormDefinition;
        int instructionMaxLineLength = 75;
        List<String> instructions = Util.splitStringToLines(sci.barcodeInfo.UsageInstructions, instructionMaxLineLength);
        while (instructions.size() < 2) {
            instructions.add("");
        }
        int compositionMaxLineLength = 100;
        List<String> compositionLines = Util.splitStringToLines(sci.barcodeInfo.CompositionExtended, compositionMaxLineLength);
        while (compositionLines.size() < 7) {
            compositionLines.add("");
        }

        String count = "";
        String quantity;
        // With decimal places, the quantity is scaled by 10 to that power, shown in grams, and the
        // count is 1. For example, a quantity of 0.25 with 3 decimal places gives "250 g". Other
        // items print their quantity as the count and the catalog weight, if one is set.
        if (sci.barcodeInfo.DecimalPlaces > 0) {
            double grams = sci.quantity * Math.pow(10, sci.barcodeInfo.DecimalPlaces);
            quantity = Util.doubleToStringWithDynamicDecimalPlaces(grams, 0) + " g";
            count = "1";
        } else {
            // Uses Double.toString, so a quantity of 2 prints as "2.0".
            count = sci.quantity.toString();
            if (sci.barcodeInfo.WeightInGrams == null) {
                quantity = "";
            } else {
                quantity = sci.barcodeInfo.WeightInGrams.toString() + " g";
            }
        }

        String description = sci.barcodeInfo.Description;
        if (description == null || description.isEmpty()) {
            description = sci.barcodeInfo.Name;
        }

        String product = sci.barcodeInfo.Product;
        if (product == null || product.isEmpty()) {
            product = sci.barcodeInfo.Code;
        }

        String productFamily = "";
        if (sci.barcodeInfo.ProductFamilyName != null) {
            productFamily = sci.barcodeInfo.ProductFamilyName;
        }

        // Description and family pass through removeAccent. The product code and lot name are
        // inserted as they are, with "-" when the item has no lot.
        formDefinition = formDefinition.replace("{Description}", Util.removeAccent(description))
                .replace("{ProductCode}", product)
                .replace("{Lot}", sci.Lot == null ? "-" : sci.Lot.SeasonName)
                .replace("{Quantity}", quantity)
                .replace("{ProductFamily}", Util.removeAccent(productFamily));

        for (int i = 0; i < instructions.size(); i++) {
            formDefinition = formDefinition.replace(String.format("{Instruction%d}", i), instructions.get(i));
        }

        formDefinition = formDefinition.replace("{EndDate}", sci.Lot == null ? "-" : Util.dateToShortDateString(sci.Lot.EndDate));
        for (int i = 0; i < compositionLines.size(); i++) {
            formDefinition = formDefinition.replace(String.format("{Composition%d}", i), compositionLines.get(i));
        }

        formDefinition = formDefinition.replace("{Count}", count);

        return formDefinition.getBytes();
    }

    /**
     * Exceptions thrown while starting discovery go to the handler's error callback instead of to
     * the caller.
     */
    public static void discoverPrinters(DiscoveryHandler handler) {
        try {
            NetworkDiscoverer.findPrinters(handler);
        } catch (Exception ex) {
            handler.discoveryError(ex.getMessage());
        }
    }

    /**
     * Only opens and closes a socket to show the address is reachable; it does not query the
     * printer's status. A null port becomes 9100, and errors on close are ignored.
     */
    public static void testConnection(Context context, String address, Integer port) throws Exception {
        Connection con = null;
        try {
            if (port == null) {
                port = 9100;
            }
            con = new TcpConnection(address, port);
            con.open();
        } catch (Exception ex) {
            throw new Exception(context.getString(R.string.GeneralConnectionError), ex);
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (Exception ignored) {

            }
        }
    }



}
