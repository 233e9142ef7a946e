/*
 * Runs the whole sale through ShoppingCartFragment, shown by the nested Host activity, and through
 * the screens the cart starts, against the services that Services.start brings up. Each test sets
 * fields of Settings.Instance and State.Instance first, then open builds a fresh Host. Barcodes go
 * in through the typed field and Enter, rows are changed through the expandable list's child
 * buttons, and totals are read from the payment button's text. Screens the cart starts are checked
 * from their intent and built from it when their work matters; back hands their result to the
 * cart, resumes it and waits for its recalculation. The dialog helpers idle the main looper so
 * that posted dialogs and callbacks run before they are read.
 */
package com.example.bbc.ipos.sale;

import static com.example.bbc.Services.ROSSI;
import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.bbc.Services;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.ContactDashboard;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.BarcodeScannerActivity;
import com.example.bbc.ipos.activities.ContactsActivity;
import com.example.bbc.ipos.activities.IndividualPersonDetailsActivity;
import com.example.bbc.ipos.activities.IndividualPersonEditActivity;
import com.example.bbc.ipos.activities.InvoiceActivity;
import com.example.bbc.ipos.activities.LabelsActivity;
import com.example.bbc.ipos.activities.PaymentActivity;
import com.example.bbc.ipos.activities.ProductDetailsActivity;
import com.example.bbc.ipos.activities.ReceiptDetailsActivity;
import com.example.bbc.ipos.activities.ReceiptsActivity;
import com.example.bbc.ipos.activities.TransactionStatusActivity;
import com.example.bbc.ipos.fragments.ShoppingCartFragment;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.printers.EpsonFiscalPrinter;
import com.example.bbc.printers.EpsonFiscalPrinterRT;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.JsonObject;
import com.pax.neptunelite.api.NeptuneLiteUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.List;

import stubservices.Main;

/**
 * The sale through ShoppingCartFragment in a bare host (until MainActivity is in the build), with
 * the screens it opens, against the stubs' data service, fiscal printer, label printer and scanners.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {
    /** Shows the cart in content_frame as MainActivity does; the cart needs nothing else of its activity. */
    public static class Host extends AppCompatActivity {
        /**
         * setTheme comes before super.onCreate so the AppCompat activity and the fragment's views
         * get the app theme. The frame takes the content_frame id that both replace and fragment()
         * use, and commitNow makes the cart's view exist by the time setup returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.content_frame);
            setContentView(frame);
            getFragmentManager().beginTransaction().replace(R.id.content_frame, new ShoppingCartFragment()).commitNow();
        }
    }

    /**
     * Id of the contact used by the contact and invoice tests; the contact helper loads it from
     * the service.
     */
    static final String VERDI = "1a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";
    Main services;
    /**
     * Kept so tests can pause, resume or tear down the host around returned results and device
     * changes.
     */
    ActivityController<Host> controller;
    Host host;
    State state;

    @Before
    public void start() throws Exception {
        services = Services.start();
        state = State.Instance;
        result(l -> state.validateUser(host, "sales", "sales", l));
        result(l -> state.loadStore(host, l));
        Settings.Instance.scannerType = 2; // the typed-barcode field
        // Each test starts from document type 0. The invoice test sets 1, which makes payment
        // require a contact that is valid for invoicing.
        Settings.Instance.fiscalDocumentType = 0;
    }

    @After
    public void stop() {
        services.stop();
    }

    @Test
    public void addsProductsByTypedBarcode() {
        open();
        type("8001234001018"); // sunglasses 129.00, 20% off
        // 129.00 less 20% gives 103.20; the total text carries a leading space.
        waitFor(() -> total().equals(" 103.20"));
        type("0000");
        // An unknown barcode leaves the cart as it is and only shows a toast.
        waitFor(() -> "Barcode not found.".equals(ShadowToast.getTextOfLatestToast()));
        type("8001234001131"); // sold by weight: its quantity is asked
        // The weighed product's quantity dialog gets 0.25. The total rises by 4.50 to 107.70,
        // which prices the product at 18.00 per unit.
        input("0.25");
        waitFor(() -> total().equals(" 107.70"));
        assertEquals(0.25, state.shoppingCart.cartItems.get(1).quantity, 0);
    }

    @Test
    public void addsProductsByHardwareScanners() throws Exception {
        state.isZebraDevice = true; // the EMDK scanner reads on the trigger
        Settings.Instance.scannerType = 1;
        open();
        // The EMDK Scanner.scan call is retried through waitFor until it returns true.
        waitFor(() -> com.symbol.emdk.barcode.Scanner.scan("8001234001018"));
        waitFor(() -> total().equals(" 103.20"));
        // The first host is paused, stopped and destroyed before a second one is opened with the
        // other device flag.
        controller.pause().stop().destroy();

        state.isZebraDevice = false; // the PAX scanner reads once per tap
        state.isPAXDevice = true;
        open();
        host.findViewById(R.id.btScanner).performClick();
        assertTrue(NeptuneLiteUser.scan("8001234001124"));
        // 106.70 is the 103.20 already in State's cart plus 3.50, so the cart's rows outlive the
        // first host.
        waitFor(() -> total().equals(" 106.70"));
    }

    @Test
    public void addsTheScannerScreensProduct() {
        Settings.Instance.scannerType = 0; // the camera, in BarcodeScannerActivity
        open();
        host.findViewById(R.id.btScanner).performClick();
        // With scanner type 0 the button starts BarcodeScannerActivity, with ParentActivity set to
        // ShoppingCart.
        Intent request = started(BarcodeScannerActivity.class);
        assertEquals("ShoppingCart", request.getStringExtra("ParentActivity"));
        // The scanner screen runs with that request and its result goes back to the cart, which
        // adds a 24.90 product.
        back(request, scan(request, "8001234001070"));
        waitFor(() -> total().equals(" 24.90"));
        assertEquals("L2407", state.shoppingCart.cartItems.get(0).Lot.SeasonName); // the engine's first lot not expired
    }

    @Test
    public void changesQuantitiesAndRecalculatesPromotions() {
        open();
        type("8001234001117"); // lens care 6.90, 3 for 2
        waitFor(() -> total().equals(" 6.90"));
        ExpandableListView list = host.findViewById(R.id.lvShoppingCart);
        list.expandGroup(0);
        // Two taps on plus make three units. With the 3-for-2 promotion, two are paid: 2 × 6.90 =
        // 13.80.
        child(R.id.btPlus).performClick();
        child(R.id.btPlus).performClick();
        assertFalse(host.findViewById(R.id.btPayment).isEnabled()); // while a row is open
        // The total is recomputed only after the row is collapsed.
        list.collapseGroup(0);
        waitFor(() -> total().equals(" 13.80"));
        list.expandGroup(0);
        child(R.id.btQuantity).performClick();
        // Five units: three for the price of two plus two at full price means four are paid,
        // 27.60. After the minus tap, four units pay three, 20.70.
        input("5");
        list.collapseGroup(0);
        waitFor(() -> total().equals(" 27.60"));
        list.expandGroup(0);
        child(R.id.btMinus).performClick();
        list.collapseGroup(0);
        waitFor(() -> total().equals(" 20.70"));
        assertEquals(2, (int) state.shoppingCart.cartItems.get(0).promotionId);
    }

    @Test
    public void appliesDiscountsAndRefusesABadPrice() {
        open();
        type("8001234001018");
        waitFor(() -> total().equals(" 103.20"));
        ExpandableListView list = host.findViewById(R.id.lvShoppingCart);
        list.expandGroup(0);
        child(R.id.btPlus).performClick(); // two units
        list.collapseGroup(0);
        // Two units at 103.20 each make 206.40.
        waitFor(() -> total().equals(" 206.40"));
        list.expandGroup(0);
        child(R.id.btDiscount).performClick();
        pick(0); // damaged item: a fixed 10%, instead of the promotion
        // A 10% discount on 2 × 129.00 = 258.00 gives 232.20, more than 206.40, because the fixed
        // cause replaces the 20% promotion.
        waitFor(() -> total().equals(" 232.20"));

        child(R.id.btDiscount).performClick();
        pick(1); // manager discount: price or percentage typed in
        AlertDialog dialog = latest();
        Button apply = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) dialog.findViewById(R.id.etPrice)).setText("-5");
        // A negative price keeps Apply disabled.
        assertFalse(apply.isEnabled());
        ((EditText) dialog.findViewById(R.id.etDiscountPercentage)).setText("25");
        // Typing 25% fills in the price: 129.00 × 0.75 = 96.75.
        assertEquals("96.75", ((EditText) dialog.findViewById(R.id.etPrice)).getText().toString());
        synchronized (services.data.db) { // the engine answers after this
            // Inside the lock the row shows only what the cart set itself, 96.75 × 2 = 193.50,
            // before any reply from the engine can change it.
            apply.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(193.5, state.shoppingCart.cartItems.get(0).netRowValue, 0); // two units, as sent to the engine
        }
        waitFor(() -> total().equals(" 193.50"));
        // The row's first effect records discount cause 2. The typed 25% is kept as the row's
        // percentage.
        assertEquals(2, (int) state.shoppingCart.cartItems.get(0).effects.get(0).DiscountCauseId);
        assertEquals(25.0, state.shoppingCart.cartItems.get(0).discountPercentage, 0); // not the cause's maximum

        // A price above the list price is an override with no discount.
        child(R.id.btDiscount).performClick();
        pick(1);
        ((EditText) latest().findViewById(R.id.etPrice)).setText("140");
        // 140 is above the 129.00 list price, so the discount value reads 0.00; two units make
        // 280.00.
        assertEquals("0.00", ((EditText) latest().findViewById(R.id.etDiscountValue)).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> total().equals(" 280.00"));
    }

    @Test
    public void showsDeletesAndEmpties() {
        open();
        type("8001234001018");
        waitFor(() -> total().equals(" 103.20"));
        type("8001234001124");
        waitFor(() -> total().equals(" 106.70"));
        ExpandableListView list = host.findViewById(R.id.lvShoppingCart);
        list.expandGroup(0);
        child(R.id.btInfo).performClick(); // priced alone by the service first
        // The intent is polled with peekNextStartedActivity, because the screen starts only after
        // the service has priced the row; started then consumes it.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent details = started(ProductDetailsActivity.class);
        assertEquals(103.2, ((ShoppingCartItem) details.getSerializableExtra("ShoppingCartItem")).netRowValue, 0.001);
        // The details screen is told not to show its shopping cart button.
        assertFalse(details.getBooleanExtra("isShoppingCartButtonVisible", true));
        list.collapseGroup(0);

        // A fresh group view is built from the adapter and handed to the long-click listener,
        // which shows btDelete on that view. Deleting row 0 leaves only the 3.50 product.
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        View delete = row.findViewById(R.id.btDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> total().equals(" 3.50"));

        // Cancel asks for confirmation; its positive button empties the cart and the total becomes
        // 0.00.
        host.findViewById(R.id.ibCancelShoppingCart).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> total().equals(" 0.00"));
        assertTrue(state.shoppingCart.cartItems.isEmpty());
    }

    @Test
    public void choosesViewsAndRemovesTheCustomer() {
        open();
        // With no contact chosen, btContact starts ContactsActivity and asks it to return a
        // contact.
        host.findViewById(R.id.btContact).performClick();
        Intent request = started(ContactsActivity.class);
        assertTrue(request.getBooleanExtra("ShouldReturnContact", false));
        // The returned VERDI contact puts its name on the contact field and its fiscal code on the
        // transaction.
        back(request, new Intent().putExtra("Contact", contact(VERDI)));
        assertEquals("Giulia Verdi", contactText());
        assertEquals("VRDGLI92C55H501O", state.contactFiscalCodeForTransaction);

        // With a contact chosen, a tap opens its details, and a long tap offers change (negative
        // button) or remove (positive button).
        host.findViewById(R.id.btContact).performClick();
        assertEquals(VERDI, started(IndividualPersonDetailsActivity.class).getStringExtra("ContactId"));
        host.findViewById(R.id.btContact).performLongClick();
        click(DialogInterface.BUTTON_NEGATIVE); // change
        started(ContactsActivity.class);
        host.findViewById(R.id.btContact).performLongClick();
        click(DialogInterface.BUTTON_POSITIVE); // remove
        assertNull(state.contactForTransaction);
        assertEquals("No contact selected", contactText());

        type("FC0000001"); // a fidelity card
        waitFor(() -> state.contactForTransaction != null);
        // The card resolves to the ROSSI contact.
        assertEquals(ROSSI, state.contactForTransaction.ContactId.toString());

        type("BNCLRA85M41F205C"); // a fiscal code of nobody known: create the contact?
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The unknown code is not taken as the contact while the dialog is open.
        assertNull(state.contactForTransaction);
        click(DialogInterface.BUTTON_POSITIVE);
        // Yes starts a new-contact edit screen prefilled from the code, with the fiscal code,
        // birth city and gender asserted below.
        Intent edit = started(IndividualPersonEditActivity.class);
        Contact prefilled = (Contact) edit.getSerializableExtra("Contact");
        assertTrue(edit.getBooleanExtra("IsNew", false));
        assertEquals("BNCLRA85M41F205C", prefilled.FiscalCode);
        assertEquals("Milano", prefilled.BirthCity);
        assertEquals("F", prefilled.Gender);
        // Typed again, the same code brings the dialog back. The negative answer keeps the code on
        // the transaction with no contact, and the contact field shows the code.
        type("BNCLRA85M41F205C");
        waitFor(() -> latest() != null && latest().isShowing());
        click(DialogInterface.BUTTON_NEGATIVE); // keep the code alone
        assertEquals("BNCLRA85M41F205C", contactText());
        assertEquals("BNCLRA85M41F205C", state.contactFiscalCodeForTransaction);
    }

    /** Health insurance asked, printer idle, paid, numbered, printed on the Epson (series 0), saved. */
    @Test
    public void sellsToTheHealthInsuranceAndPrintsTheReceipt() {
        Settings.Instance.isPrinterEnabled = true;
        Settings.Instance.printerSeries = 0;
        // initPrinter picks the printer class from printerSeries: series 0 gives
        // EpsonFiscalPrinter here, and series 1 gives EpsonFiscalPrinterRT in the refund test.
        Settings.Instance.initPrinter(host);
        assertEquals(EpsonFiscalPrinter.class, Settings.Instance.printer.getClass());
        // The printer's serial number is filled in asynchronously after init; the saved receipt
        // carries it later.
        waitFor(() -> state.fiscalPrinterSN != null);
        // A boarding pass set before the sale must be cleared once the sale is saved.
        state.boardingPass = "M1ROSSI/MARIO         EABC123 LINFCOAZ 0123 150Y012A0001 1";
        state.boardingPassPassengerName = "ROSSI MARIO";
        open();
        // The fiscal code typed first picks the ROSSI contact, whose id the saved receipt carries.
        type("RSSMRA80A01F205X"); // Mario Rossi's fiscal code
        type("8001234001049"); // a frame, a medical expense
        waitFor(() -> total().equals(" 189.00"));
        host.findViewById(R.id.btPayment).performClick();
        // Payment first asks about the health insurance system. PaymentActivity starts only after
        // yes, with a Receipt ticket type.
        waitFor(() -> latest() != null && latest().isShowing());
        assertEquals("Does the customer agree to send this sale to the health insurance system?", message());
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent request = started(PaymentActivity.class);
        assertEquals("Receipt", request.getStringExtra("TicketType"));
        // Once paid in cash, the cart numbers, prints and saves the sale, then opens the outcome
        // screen with the receipt's id.
        back(request, pay(request, "Cash"));

        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        String receiptId = started(TransactionStatusActivity.class).getStringExtra("ReceiptId");
        String printed = services.fiscalPrinter.printed.get(0);
        assertTrue(printed.contains("Round frame") && printed.contains("RSSMRA80A01F205X"));
        // The receipt is found by that id in the data service's receipts collection. It must carry
        // receipt number 3, the 189.00 total, the printer's serial and Z report 1.
        JsonObject saved = services.data.first("receipts", r -> r.get("ReceiptId").getAsString().equals(receiptId));
        assertEquals(3, saved.get("ReceiptNumber").getAsInt());
        assertEquals(189.0, saved.get("TotalAmount").getAsDouble(), 0);
        assertEquals("99MEE123456", saved.get("FiscalPrinterSN").getAsString());
        assertEquals(1, saved.get("ZReportNumber").getAsInt());
        assertEquals(1, (int) state.receiptFiscalNumber);
        assertEquals(ROSSI, saved.get("contactId").getAsString());
        // After the sale, the cart, the contact field and the boarding pass data are all reset.
        assertTrue(state.shoppingCart.cartItems.isEmpty());
        assertEquals("No contact selected", contactText());
        assertNull(state.boardingPass);
        assertNull(state.boardingPassPassengerName);
    }

    /** No contact, then one lacking details (completed in its edit screen); a save that fails is retried; the invoice follows. */
    @Test
    public void sellsAnInvoiceToAValidContactAndRetriesTheSave() throws Exception {
        Settings.Instance.fiscalDocumentType = 1;
        result(l -> state.loadCountries(host, l));
        open();
        type("8001234001124");
        waitFor(() -> total().equals(" 3.50"));
        host.findViewById(R.id.btPayment).performClick();
        // With no contact, payment only shows a message. OK then starts ContactsActivity with the
        // flag asking it to check the contact for invoicing.
        assertEquals("Please select a contact.", message());
        click(DialogInterface.BUTTON_POSITIVE);
        Intent request = started(ContactsActivity.class);
        assertTrue(request.getBooleanExtra("ShouldCheckIfContactIsValidForInvoicing", false));
        back(request, new Intent().putExtra("Contact", contact(VERDI)));

        host.findViewById(R.id.btPayment).performClick();
        // VERDI lacks invoice details, so payment leads to IndividualPersonEditActivity instead.
        // Saving there finishes it, and its result goes back to the cart.
        assertEquals("The contact lacks details needed for an invoice. Please complete them.", message());
        click(DialogInterface.BUTTON_POSITIVE);
        request = started(IndividualPersonEditActivity.class);
        Activity edit = Robolectric.buildActivity(IndividualPersonEditActivity.class, request).setup().get();
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        back(request, shadowOf(edit).getResultIntent());

        host.findViewById(R.id.btPayment).performClick();
        request = started(PaymentActivity.class);
        // pay runs the payment screen before the data service address is changed, so that screen
        // still works normally.
        Intent payments = pay(request, "Cash");
        String dataService = Settings.Instance.dataServiceURL;
        // A ServerSocket on port 0 gets a free port and is closed when the try ends, so the
        // address names a local port that nothing listens on and the save fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Settings.Instance.dataServiceURL = "127.0.0.1:" + closed.getLocalPort();
        }
        // The result is handed back directly rather than through back, so the failure message can
        // be awaited instead of a recalculation.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, payments);
        controller.pause().resume();
        waitFor(() -> "The transaction was not saved.".equals(message()));
        // The real address goes back before the retry, so the second save succeeds and the invoice
        // screen starts.
        Settings.Instance.dataServiceURL = dataService;
        click(DialogInterface.BUTTON_POSITIVE); // retry
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent invoice = started(InvoiceActivity.class);
        assertEquals(VERDI, ((Contact) invoice.getSerializableExtra("Contact")).ContactId.toString());
        JsonObject saved = services.data.first("receipts", r -> r.get("ReceiptId").getAsString().equals(invoice.getStringExtra("ReceiptId")));
        assertEquals(VERDI, saved.get("contactId").getAsString());
        assertTrue(services.fiscalPrinter.printed.isEmpty());
    }

    /** A fiscal code the health insurance refuses may go on; an unreachable printer stops the checkout. */
    @Test
    public void refusesCheckoutWhenThePrinterStatusCannotBeRead() throws Exception {
        Settings.Instance.isPrinterEnabled = true;
        Settings.Instance.printer = new EpsonFiscalPrinter();
        // The same closed-port step points the printer at a port with no listener, so reading its
        // status fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Settings.Instance.printerAddress = "127.0.0.1:" + closed.getLocalPort();
        }
        open();
        // An empty Contact with a fiscal code that fails its check character reaches the health
        // insurance check at payment.
        state.contactForTransaction = new Contact(); // whether it is a legal person is not known
        state.contactFiscalCodeForTransaction = "RSSMRA80A01F205Y"; // a wrong check character
        type("8001234001049");
        waitFor(() -> total().equals(" 189.00"));
        host.findViewById(R.id.btPayment).performClick();
        waitFor(() -> "The fiscal code is not valid for the health insurance system.".equals(message()));
        // Going on past the refused code leads to the printer status read, which fails. No screen
        // starts, and allowSendToHealthInsurance stays null.
        click(DialogInterface.BUTTON_POSITIVE); // continue anyway
        waitFor(() -> "Could not read the printer status.".equals(message()));
        assertNull(shadowOf(host).peekNextStartedActivity());
        assertNull(state.shoppingCart.allowSendToHealthInsurance);
    }

    /** A scanned receipt's lines returned, refunded on the RT printer (series 1), paid with a return voucher, which prints. */
    @Test
    public void refundsAScannedReceiptAsACreditNote() {
        Settings.Instance.isPrinterEnabled = true;
        Settings.Instance.printerSeries = 1;
        Settings.Instance.initPrinter(host);
        assertEquals(EpsonFiscalPrinterRT.class, Settings.Instance.printer.getClass());
        open();
        // Typed at the cart, the receipt barcode opens ReceiptDetailsActivity with the ROSSI
        // contact, unlike the helper in ReceiptScreensTest, which passes the decode result's null
        // Contact.
        type("00100124050200001");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent request = started(ReceiptDetailsActivity.class);
        assertEquals(ROSSI, ((Contact) request.getSerializableExtra("Contact")).ContactId.toString());
        Activity details = Robolectric.buildActivity(ReceiptDetailsActivity.class, request).setup().get();
        // A non-empty tvPrice means the receipt's rows have loaded.
        waitFor(() -> ((TextView) details.findViewById(R.id.tvPrice)).length() > 0);
        details.findViewById(R.id.btSelectAll).performClick();
        details.findViewById(R.id.btReturn).performClick();
        // The reason list here is a framework android.app.AlertDialog, which pick also handles.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        pick(0);
        assertTrue(details.isFinishing());
        // Pausing and resuming brings the cart back with the returned rows at the prices they were
        // sold at: -(103.20 + 3.50) = -106.70.
        controller.pause().resume();
        waitFor(() -> total().equals(" -106.70")); // at the prices sold
        ((ExpandableListView) host.findViewById(R.id.lvShoppingCart)).expandGroup(0);
        child(R.id.btPlus).performClick(); // a returned line stays a return
        assertEquals(-1, state.shoppingCart.cartItems.get(0).quantity, 0);
        ((ExpandableListView) host.findViewById(R.id.lvShoppingCart)).collapseGroup(0);

        host.findViewById(R.id.btPayment).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        request = started(PaymentActivity.class);
        // A cart of returns goes to payment as a CreditNote ticket.
        assertEquals("CreditNote", request.getStringExtra("TicketType"));
        back(request, pay(request, "Return voucher"));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        started(TransactionStatusActivity.class);

        List<String> printed = services.fiscalPrinter.printed;
        // Two printouts: first the refund on the fiscal printer, which names the returned receipt,
        // then a non-fiscal printout of the return voucher.
        assertEquals(2, printed.size());
        assertTrue(printed.get(0).contains("<printRecRefund") && printed.get(0).contains("Aviator sunglasses"));
        assertTrue(printed.get(0).contains("REFUND 1 17 02052024 99MEE123456")); // the receipt returned
        assertTrue(printed.get(1).contains("<printerNonFiscal>") && printed.get(1).contains("BR001000001"));
        assertEquals(5, (int) state.newCreditNoteNumber);
        // Today's receipts and the customer's sales less the credit note.
        ReceiptsActivity today = Robolectric.buildActivity(ReceiptsActivity.class).setup().get();
        // Today's receipts add up to the credit note's -106.70, and the customer's sales total
        // reads zero afterwards.
        waitFor(() -> "Day's total: -106.70".equals(((TextView) today.findViewById(R.id.tvTotalAmount)).getText().toString()));
        ContactDashboard rossi = result(l -> state.loadContactDashboard(host, ROSSI, l));
        assertEquals(0, rossi.TotalSales, 0.001);
    }

    @Test
    public void readsABoardingPassAndChecksTheLotteryCodeLength() {
        open();
        // Typed at the cart, the boarding pass shows passenger, route and flight in a dialog, puts
        // the passenger's name in the contact field and stores the pass, adding no row.
        type("M1ROSSI/MARIO         EABC123 LINFCOAZ 0123 150Y012A0001 1");
        waitFor(() -> latest() != null && latest().isShowing());
        assertTrue(message().startsWith("Name: ROSSI MARIO\nLIN -> FCO\nFlight Number: AZ0123"));
        assertEquals("ROSSI MARIO", contactText());
        assertTrue(state.boardingPass.startsWith("M1ROSSI/MARIO"));
        assertTrue(state.shoppingCart.cartItems.isEmpty());

        Settings.Instance.scannerType = 0; // the scanner screen's camera
        // Each code comes back from the lottery scan. Only a length other than 8 must bring up a
        // new dialog with the length message, so "1234" expects one and "12345678" expects none.
        for (String code : new String[]{"1234", "12345678"}) {
            host.findViewById(R.id.btScanLotteryCode).performClick(); // hidden, as the lottery is
            Intent request = started(BarcodeScannerActivity.class);
            assertEquals("ShoppingCartLotteryCode", request.getStringExtra("ParentActivity"));
            // The dialog shown before the scan is kept so that one still showing from earlier is
            // not taken for a new one.
            Dialog before = ShadowDialog.getLatestDialog();
            back(request, scan(request, code));
            assertEquals(code.length() != 8, ShadowDialog.getLatestDialog() != before
                    && "The lottery code must be 8 characters long.".equals(message()));
        }
    }

    @Test
    public void printsLabelsOfTheCart() {
        open();
        RoboMenu menu = new RoboMenu(host);
        // The fragment's options menu is created by hand on a RoboMenu, and its print-labels item
        // is clicked directly.
        fragment().onCreateOptionsMenu(menu, new MenuInflater(host));
        RoboMenuItem print = (RoboMenuItem) menu.findItem(R.id.menu_print_labels);
        assertTrue(print.isVisible());
        print.click();
        // On an empty cart, printing labels only shows a message.
        assertEquals("The shopping cart is empty.", message());
        type("8001234001070"); // daily lenses, with lots
        waitFor(() -> total().equals(" 24.90"));
        type("8001234001100"); // solution, without
        waitFor(() -> total().equals(" 37.40"));
        print.click();
        // With rows in the cart but no label printer enabled, again only a message is shown.
        assertEquals("No label printer is set up.", message());

        Settings.Instance.isLabelPrinterEnabled = true;
        // The label printer service's host:port address is split into the two settings fields.
        String[] address = services.labelPrinterAddress.split(":");
        Settings.Instance.labelPrinterAddress = address[0];
        Settings.Instance.labelPrinterPort = address[1];
        Settings.Instance.storeSetup.IsLotManagementEnabled = true;
        print.click();
        Activity labels = Robolectric.buildActivity(LabelsActivity.class, started(LabelsActivity.class)).setup().get();
        View button = labels.findViewById(R.id.btPrintLabels);
        waitFor(button::isEnabled); // the default label type loaded
        // With lot management on, this first print covers only the lenses, which have a lot, and
        // leaves out the solution.
        button.performClick(); // the products with a lot
        waitFor(() -> "Printing finished.".equals(message()));
        labels.findViewById(R.id.rbAllProducts).performClick();
        button.performClick();
        // Each print opens its own connection, so the two prints arrive as two entries.
        waitFor(() -> services.labelPrinter.received.size() == 2); // one connection per print
        String withLot = services.labelPrinter.received.get(0), all = services.labelPrinter.received.get(1);
        assertTrue(withLot.contains("^FDDaily lenses 30 pack - Hydrogel, -2.00^FS") && withLot.contains("Lot L2407 exp. 31-07-2030"));
        assertFalse(withLot.contains("For soft lenses"));
        // The all-products print begins with the same labels as the lot print, then adds the
        // solution, with dashes for lot and expiry.
        assertTrue(all.startsWith(withLot) && all.contains("^FDFor soft lenses - Lens care^FS") && all.contains("Lot - exp. -") && all.contains("^FDRinse the lenses")
                && all.contains("^FDSterile isotonic solution"));
    }

    // ---- helpers

    private void open() {
        // setup takes a new Host through resume, and Host's onCreate places a fresh
        // ShoppingCartFragment in content_frame.
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
    }

    private ShoppingCartFragment fragment() {
        // The cart is found by the container id that Host used in replace.
        return (ShoppingCartFragment) host.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A barcode typed (or wedge-scanned) into the barcode field and sent with Enter. */
    private void type(String barcode) {
        EditText field = host.findViewById(R.id.barcode);
        field.setText(barcode);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Reads the fragment's private canDecodeBarcode by reflection until it is true, so a
        // following type call is not sent while a decode is still running.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(fragment(), "canDecodeBarcode")); // decoded: the next one is taken
    }

    private View child(int id) {
        ExpandableListView list = host.findViewById(R.id.lvShoppingCart);
        // Builds a fresh child view of group 0 from the adapter, so only the first row's buttons
        // are ever reached.
        return list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(id);
    }

    private String total() {
        // The total is the payment button's text, with a leading space before the amount, as in "
        // 103.20".
        return ((TextView) host.findViewById(R.id.btPayment)).getText().toString();
    }

    private String contactText() {
        return ((TextView) host.findViewById(R.id.tvContact)).getText().toString();
    }

    private static AlertDialog latest() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only androidx AlertDialogs count; a framework dialog or any other dialog yields null.
        return d instanceof AlertDialog ? (AlertDialog) d : null;
    }

    private static String message() {
        // Idles first so that a dialog posted to the main looper is showing. Returns null when no
        // androidx AlertDialog is showing or it has no message view.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = latest();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Types into the input dialog shown last (null keeps what it proposes) and confirms. */
    private static void input(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // With null, the dialog's proposed text is kept. The latest dialog must be an androidx
        // AlertDialog with an editText, or this throws.
        if (text != null)
            ((EditText) latest().findViewById(R.id.editText)).setText(text);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    /** A button of the alert shown last. */
    private static void click(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling before lets the dialog appear, and idling after lets its click handlers run.
        latest().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the list dialog shown last. */
    private static void pick(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView()).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the cart started last, which must be of that class. */
    private Intent started(Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once; if no screen was started, this throws NullPointerException.
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The started screen finished with RESULT_OK and data; the cart comes to the front again and is recalculated. */
    private void back(Intent request, Intent data) {
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, data);
        // Pausing and resuming give the cart the lifecycle it gets on coming back. The wait ends
        // when the cart is empty or has a non-zero net value.
        controller.pause().resume();
        waitFor(() -> state.shoppingCart.cartItems.isEmpty() || state.shoppingCart.netValue != 0);
    }

    private Contact contact(String id) {
        // Loads the contact by id from the data service.
        return result(l -> state.loadContact(host, id, l));
    }

    /** The scanner screen started with that request, a barcode shown to its camera: its result. */
    private Intent scan(Intent request, String barcode) {
        // Camera permission is granted before the scanner screen is built. The detector's scan
        // must accept the barcode, and the screen is awaited until it finishes so that its result
        // intent is set.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, request).setup().get();
        assertTrue(BarcodeDetector.scan(barcode));
        waitFor(scanner::isFinishing);
        return shadowOf(scanner).getResultIntent();
    }

    /** The payment screen started with that request, paid in full with one payment type: its result. */
    private Intent pay(Intent request, String type) {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
        // The payment types must have loaded into State before the add button is used.
        waitFor(() -> !state.payments.isEmpty());
        payment.findViewById(R.id.fabAddPayment).performClick();
        // The payment-type dialog's custom view holds the buttons in its first child. That child
        // is measured and laid out by hand at 1000 by 2000 before its children are read.
        ViewGroup types = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        // Clicks each button whose text equals type; a type that no button shows clicks nothing.
        for (int i = 0; i < types.getChildCount(); i++) {
            Button b = types.getChildAt(i).findViewById(R.id.btnPaymentType);
            if (b.getText().toString().equals(type))
                b.performClick();
        }
        // Confirms the amount the dialog proposes, which pays the whole total.
        input(null);
        View done = payment.findViewById(R.id.btPrintReceipt);
        // btPrintReceipt becomes enabled once the sale is paid, and its click finishes the screen
        // with the result intent returned here.
        waitFor(done::isEnabled);
        done.performClick();
        return shadowOf(payment).getResultIntent();
    }
}
