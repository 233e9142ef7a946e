/*
 * Drives the screens reached after a sale (transaction outcome, invoice, a day's receipts, receipt
 * details and commissions) as Robolectric activities against the services that Services.start
 * brings up before each test and stops after it. Each test logs in as the sales user and loads the
 * store through the shared State.Instance. It then builds each activity from an intent shaped as
 * its caller shapes it, and asserts on view texts, started intents, dialogs, toasts and what the
 * fiscal printer service recorded. Screens that load asynchronously are awaited with waitFor on a
 * visible result. scannedReceipt and pickDate hold the steps that several tests repeat.
 */
package com.example.bbc.ipos.sale;

import static com.example.bbc.Services.ROSSI;
import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bbc.Services;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.Document;
import com.example.bbc.dataModels.Payment;
import com.example.bbc.dataModels.PromoShoppingCart;
import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.CommissionsActivity;
import com.example.bbc.ipos.activities.InvoiceActivity;
import com.example.bbc.ipos.activities.ReceiptDetailsActivity;
import com.example.bbc.ipos.activities.ReceiptsActivity;
import com.example.bbc.ipos.activities.TransactionStatusActivity;
import com.example.bbc.ipos.fragments.ReportsFragment;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.printers.EpsonFiscalPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import stubservices.Main;

/** The outcome, invoice, receipts, receipt details and commissions screens against the stubs' services. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptScreensTest {
    /**
     * Barcode of a stored receipt: scannedReceipt decodes it, and the gift receipt printout must
     * contain it.
     */
    static final String RECEIPT_1 = "00100124050200001";
    Main services;
    /**
     * A bare activity, used only as the Context for State calls and as the parent of intents and
     * fragments.
     */
    Activity host;
    State state;

    @Before
    public void start() throws Exception {
        services = Services.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        state = State.Instance;
        // Login comes before the store load, and every test relies on both having returned through
        // result before it starts.
        result(l -> state.validateUser(host, "sales", "sales", l));
        result(l -> state.loadStore(host, l));
    }

    @After
    public void stop() {
        services.stop();
    }

    /** A sale paid 110.00 in cash, saved as the cart saves it; its outcome opens the invoice the service makes. */
    @Test
    public void transactionOutcomeAndInvoice() {
        ShoppingCart cart = state.shoppingCart;
        // The decoded product's BarcodeInfo goes into the cart and recalculate prices it: 129.00
        // less 20% gives the 103.20 total asserted on the outcome screen.
        cart.addItem(((DecodeBarcodeResult) result(l -> state.decodeBarcode(host, new DecodeBarcodeRequest("8001234001018"), l))).BarcodeInfo);
        result(l -> cart.recalculate(host, l));
        // The number is fetched before the promo cart is built, because promo.TransactionNumber is
        // copied from state.newTransactionNumber just below.
        result(l -> state.getNextTransactionNumber(host, l));
        Payment cash = new Payment();
        cash.PaymentTypeId = 1;
        // Paying 110.00 against a 103.20 total leaves the 6.80 change the outcome screen shows.
        cash.Amount = 110.0;
        cart.payments.add(cash);
        PromoShoppingCart promo = cart.createPromoShoppingCart();
        promo.TransactionNumber = state.newTransactionNumber;
        promo.ContactId = UUID.fromString(ROSSI);
        promo.convertSetQuantitiesForCreditNote();
        result(l -> state.saveTransaction(host, promo, l));

        // The outcome screen gets only the id of the saved transaction, read from
        // state.transactionId after saveTransaction. Waiting for btCreateInvoice to be enabled
        // waits for that screen to load the receipt.
        TransactionStatusActivity status = Robolectric.buildActivity(TransactionStatusActivity.class,
                new Intent(host, TransactionStatusActivity.class).putExtra("ReceiptId", state.transactionId.toString())).setup().get();
        waitFor(() -> status.findViewById(R.id.btCreateInvoice).isEnabled());
        assertEquals("Transaction " + state.newTransactionNumber + " - Register 1", text(status, R.id.tvTransactionNo));
        assertEquals("Total: 103.20", text(status, R.id.tvTransactionTotal));
        assertEquals("Paid: 110.00 - Change: 6.80", text(status, R.id.tvTransactionCash));
        assertEquals("Mario Rossi", text(status, R.id.tvContactFullName));

        // Open receipt starts the details screen with the whole Receipt as a serializable extra,
        // so its ReceiptId must equal the saved transaction's.
        status.findViewById(R.id.btOpenReceipt).performClick();
        Intent details = shadowOf(status).getNextStartedActivity();
        assertEquals(state.transactionId, ((Receipt) details.getSerializableExtra("Receipt")).ReceiptId);
        status.findViewById(R.id.btCreateInvoice).performClick();
        Intent invoice = shadowOf(status).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("mario.rossi@example.com", ((Contact) invoice.getSerializableExtra("Contact")).Email);

        // The invoice screen is built from the very intent the outcome screen started, carrying
        // the contact whose email is checked above.
        InvoiceActivity screen = Robolectric.buildActivity(InvoiceActivity.class, invoice).setup().get();
        String year = String.valueOf(java.time.LocalDate.now().getYear());
        // The title becomes the invoice document's name once the service answers; this sale's
        // invoice is number 1 of the current year.
        waitFor(() -> ("Invoice 1-" + year + ".pdf").equals(screen.getTitle().toString()));
        // Asked again, the invoice keeps its number.
        Document again = result(l -> state.loadInvoice(host, state.transactionId.toString(), l));
        assertEquals("Invoice 1-" + year + ".pdf", again.Name);
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be checked as text for its
        // header, trailer and content strings.
        String pdf = new String(Base64.decode(again.BinaryData, Base64.DEFAULT), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        assertTrue(pdf.contains("(Invoice 1/" + year) && pdf.contains("Aviator sunglasses") && pdf.contains("(Total EUR 103.20)"));
        assertTrue(pdf.contains("Customer: Mario Rossi, fiscal code RSSMRA80A01F205X"));
    }

    /** The reports list opens the receipts of a picked day, and a receipt opens its details (read only). */
    @Test
    public void aDaysReceipts() {
        // commitNow adds the fragment at once, so its view and its list exist on the next line.
        ReportsFragment reports = new ReportsFragment();
        host.getFragmentManager().beginTransaction().add(reports, null).commitNow();
        ListView lvReports = reports.getView().findViewById(R.id.lvReports);
        // Item 1 of the reports list starts commissions and item 0 starts receipts. Only the
        // started intents are checked here; the receipts screen is built on its own below.
        shadowOf(lvReports).performItemClick(1);
        assertEquals(CommissionsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shadowOf(lvReports).performItemClick(0);
        assertEquals(ReceiptsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ReceiptsActivity receipts = Robolectric.buildActivity(ReceiptsActivity.class).setup().get();
        // Before a date is picked, the screen shows a day's total of 0.00.
        waitFor(() -> text(receipts, R.id.tvTotalAmount).equals("Day's total: 0.00"));
        // The two receipts of 2 May 2024 add up to 131.70.
        pickDate(receipts.findViewById(R.id.etDate), 2024, 5, 2);
        waitFor(() -> state.receipts.size() == 2);
        assertEquals("02-05-2024", text(receipts, R.id.etDate));
        assertEquals("Day's total: 131.70", text(receipts, R.id.tvTotalAmount));

        // Item 0 is receipt number 1. Its intent turns menu items off, so the details screen hides
        // trButtons and adds no options.
        shadowOf((ListView) receipts.findViewById(R.id.lvReceipts)).performItemClick(0);
        Intent i = shadowOf(receipts).getNextStartedActivity();
        assertEquals(1, (int) ((Receipt) i.getSerializableExtra("Receipt")).ReceiptNumber);
        assertEquals("Rossi", ((Contact) i.getSerializableExtra("Contact")).LastName);
        assertFalse(i.getBooleanExtra("IsShowMenuItemsEnabled", false));
        ReceiptDetailsActivity details = Robolectric.buildActivity(ReceiptDetailsActivity.class, i).setup().get();
        waitFor(() -> text(details, R.id.tvPrice).equals("106.70"));
        assertEquals("Products: 2", text(details, R.id.tvProductsNumber));
        assertEquals(View.GONE, details.findViewById(R.id.trButtons).getVisibility());
        RoboMenu menu = new RoboMenu(details);
        // Calling onCreateOptionsMenu on an empty RoboMenu shows what the screen would add:
        // nothing, with IsShowMenuItemsEnabled false.
        details.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
    }

    /** A scanned receipt's two rows go back to the cart as returns with the chosen reason; a row re-sold costs today's price. */
    @Test
    public void returnTwoLinesToTheCart() {
        ReceiptDetailsActivity details = scannedReceipt().get();
        // With no row selected, Return does nothing but show a toast.
        details.findViewById(R.id.btReturn).performClick();
        assertEquals("Select the rows first.", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.btSelectAll).performClick();
        details.findViewById(R.id.btReturn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The second entry of the reason list is picked; the rows then carry reason id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        List<ShoppingCartItem> rows = state.shoppingCart.cartItems;
        assertEquals(2, rows.size());
        // The returned row has quantity -1 and keeps the value it was sold at, 103.20, not the
        // 129.00 list price.
        assertEquals(-1.0, rows.get(0).quantity, 0);
        assertEquals(103.2, rows.get(0).netRowValue, 0.001);
        assertEquals(2, (int) rows.get(1).ReturnProductReasonId);
        assertEquals(UUID.fromString("00000000-0000-4000-8000-00000000107a"), rows.get(1).ReturnProductMovementId);
        // Returning rows makes the cart a credit note, takes the receipt's contact for the
        // transaction and closes the details screen.
        assertTrue(state.shoppingCart.isCreditNote());
        assertEquals("Rossi", state.contactForTransaction.LastName);
        assertTrue(details.isFinishing());

        // A second details screen for the same receipt. Row 0 added to the cart as a sale is
        // priced at today's 129.00 list price, not at the 103.20 it was sold for.
        ReceiptDetailsActivity again = scannedReceipt().get();
        shadowOf((ListView) again.findViewById(R.id.lvReceiptDetails)).performItemClick(0);
        again.findViewById(R.id.btAddToCart).performClick();
        assertEquals(3, rows.size());
        assertEquals(1.0, rows.get(2).quantity, 0);
        assertEquals(129.0, rows.get(2).grossUnitValue, 0);
    }

    /** The checked row is printed on a gift receipt with the receipt's barcode. */
    @Test
    public void giftReceipt() {
        // The printer is switched on and set directly, without initPrinter, so the printout
        // reaches the fiscal printer service whose printed list is read below.
        Settings.Instance.isPrinterEnabled = true;
        Settings.Instance.printer = new EpsonFiscalPrinter();
        state.newTransactionNumber = 4; // the last sale's
        ReceiptDetailsActivity details = scannedReceipt().get();
        // Row 1 is checked and menu item 1 prints the gift receipt. The printout shows the scanned
        // receipt's transaction 1, not the 4 set above, and leaves out the unchecked sunglasses
        // row.
        shadowOf((ListView) details.findViewById(R.id.lvReceiptDetails)).performItemClick(1);
        shadowOf(details).clickMenuItem(1);
        waitFor(() -> services.fiscalPrinter.printed.size() == 1);
        String xml = services.fiscalPrinter.printed.get(0);
        assertTrue(xml.contains("<printerNonFiscal>") && xml.contains("Lens case") && xml.contains(RECEIPT_1));
        assertTrue(xml.contains("Transaction 1 - Register 1"));
        assertFalse(xml.contains("Aviator"));
        waitFor(() -> "Printing finished.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commissionsOfAPeriod() {
        CommissionsActivity screen = Robolectric.buildActivity(CommissionsActivity.class).setup().get();
        // Both ends of the period are picked before Load is clicked. The list is then awaited
        // until it holds two rows, which total 1650.50.
        pickDate(screen.findViewById(R.id.etStartDate), 2024, 5, 1);
        pickDate(screen.findViewById(R.id.etEndDate), 2024, 5, 2);
        screen.findViewById(R.id.btLoad).performClick();
        ListView list = screen.findViewById(R.id.lvCommissions);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Total: 1650.50", text(screen, R.id.tvTotalAmount));
    }

    // ---- helpers

    /** ReceiptDetailsActivity as the cart opens it for a scanned receipt barcode. */
    private ActivityController<ReceiptDetailsActivity> scannedReceipt() {
        // The receipt barcode is decoded the same way the cart decodes a typed barcode.
        DecodeBarcodeResult r = result(l -> state.decodeBarcode(host, new DecodeBarcodeRequest(RECEIPT_1), l));
        // The cart passes the result's Contact, which a receipt barcode leaves null.
        Intent i = new Intent(host, ReceiptDetailsActivity.class).putExtra("Receipt", r.Receipt).putExtra("Contact", r.Contact)
                .putExtra("IsShowMenuItemsEnabled", true);
        // setup takes the screen through resume. Waiting for "Products: 2" makes sure callers act
        // on rows that have loaded, and the controller is returned so callers can reach the
        // activity.
        ActivityController<ReceiptDetailsActivity> c = Robolectric.buildActivity(ReceiptDetailsActivity.class, i).setup();
        waitFor(() -> text(c.get(), R.id.tvProductsNumber).equals("Products: 2"));
        return c;
    }

    private static void pickDate(View field, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog, which is then taken as the latest dialog
        // shown.
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so callers pass a one-based month and May
        // becomes 4.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback and any posted work before the caller
        // reads the field or the totals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Casts to TextView, so an id of another view type throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
