/*
 * Prints a cash cart on the Epson fiscal printer class against the stub services started before
 * each test, after logging in as the sales user and loading the store. The printer reports
 * asynchronously, by filling fields of State.Instance or calling a listener, so each step polls
 * with waitFor before asserting. Two identical receipts must get fiscal numbers 1 and 2 under Z
 * report 1, and the XML the stub printer recorded is then checked.
 */
package com.example.bbc.printers;

import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.bbc.Services;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.Payment;
import com.example.bbc.dataModels.PaymentType;
import com.example.bbc.dataModels.PrinterStatus;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.UserValidationResponse;
import com.example.bbc.interfaces.OnPrintListener;
import com.example.bbc.modules.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubservices.Main;

/** EpsonFiscalPrinter against the stubs' fiscal printer, through State.sendXmlToPrinter. */
@RunWith(RobolectricTestRunner.class)
public class EpsonFiscalPrinterTest {
    Main services;
    Activity activity;
    State state;

    @Before
    public void start() throws Exception {
        // The returned stub servers are kept so stop() can shut them down and the test can read
        // the XML the fiscal printer recorded.
        services = Services.start();
        activity = Robolectric.buildActivity(Activity.class).get();
        state = State.Instance;
        result(l -> state.validateUser(activity, "sales", "sales", l));
        result(l -> state.loadStore(activity, l));
    }

    @After
    public void stop() {
        services.stop();
    }

    @Test
    public void printsAReceiptAndReadsBackItsNumbers() {
        EpsonFiscalPrinter printer = new EpsonFiscalPrinter();
        printer.getFiscalPrinterSerialNumber(activity);
        // The serial number is set on state only after the call returns, so poll for it instead of
        // asserting straight away.
        waitFor(() -> state.fiscalPrinterSN != null);
        assertEquals("99MEE123456", state.fiscalPrinterSN);
        AtomicReference<PrinterStatus> status = new AtomicReference<>();
        printer.isPrinterIdle(activity, status::set);
        waitFor(() -> status.get() != null);
        assertTrue(status.get().isPrinterStateIdle);

        // Only awaited; the returned transaction number is not used.
        result(l -> state.getNextTransactionNumber(activity, l));
        ShoppingCart cart = new ShoppingCart();
        DecodeBarcodeResult product = result(l -> state.decodeBarcode(activity, new DecodeBarcodeRequest("8001234001070"), l));
        cart.addItem(product.BarcodeInfo);
        Payment cash = new Payment();
        cash.PaymentType = new PaymentType();
        cash.PaymentType.Code = "CASH";
        cash.PaymentType.CategoryCode = "CASH";
        cash.Name = "Cash";
        // Equals the unitPrice 24.90 at quantity 1.00 that the printed XML must show for the
        // scanned product.
        cash.Amount = 24.9;
        cart.payments.add(cash);
        state.contactFiscalCodeForTransaction = "RSSMRA80A01F205X";

        for (int receipt = 1; receipt <= 2; receipt++) {
            // A fresh one-element array on each pass lets the anonymous listener report back, and
            // keeps waitFor from seeing the previous receipt's outcome.
            String[] outcome = new String[1];
            printer.printShoppingCartReceipt(activity, cart, new OnPrintListener() {
                @Override
                public void onSuccess() {
                    outcome[0] = "printed";
                }

                @Override
                public void onError(String errorMessage) {
                    outcome[0] = "error: " + errorMessage;
                }
            });
            waitFor(() -> outcome[0] != null);
            assertEquals("printed", outcome[0]);
            // Fiscal numbers go 1 then 2 while the Z report stays 1, so both receipts fall in the
            // same Z report period.
            assertEquals(receipt, (int) state.receiptFiscalNumber);
            assertEquals(1, (int) state.zReportNumber);
        }
        String printed = services.fiscalPrinter.printed.get(0);
        assertEquals(2, services.fiscalPrinter.printed.size());
        assertTrue(printed.contains("description=\"(DM) Daily lenses 30 pack\" quantity=\"1.00\" unitPrice=\"24.90\""));
        assertTrue(printed.contains("code=\"{A" + state.transactionBarcode + "\""));
        assertTrue(printed.contains("RSSMRA80A01F205X"));
        assertTrue(printed.contains("Returns within 30 days with this receipt"));
        // Null here means every recorded XML contains an endFiscalReceipt element, so neither
        // receipt was left open.
        assertNull(services.fiscalPrinter.printed.stream().filter(p -> !p.contains("<endFiscalReceipt")).findFirst().orElse(null));
    }
}
