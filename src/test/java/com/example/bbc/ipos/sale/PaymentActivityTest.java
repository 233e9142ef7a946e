/*
 * Runs PaymentActivity under Robolectric as a shopping cart would start it, with the cart in State
 * filled and recalculated through the stub data service. Payments are added through the payment
 * type dialog and then an amount dialog. The activity's result intent is read after the print
 * button becomes enabled, once nothing remains to pay. Terminal tests point Settings at the stub
 * payment terminal and fiscal printer, whose recorded prints and answers are checked against the
 * payment fields. The credit note test builds a negative cart from a decoded receipt and checks
 * the return voucher the service issues.
 */
package com.example.bbc.ipos.sale;

import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.Services;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.Movement;
import com.example.bbc.dataModels.Payment;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.PaymentActivity;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.printers.EpsonFiscalPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubservices.Main;

/** PaymentActivity as the cart starts it, against the stubs' data service, terminal and fiscal printer. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    Main services;
    /**
     * Built without setup; it serves only as the Context for State and cart calls.
     */
    Activity host;
    /**
     * Set by start; every helper that reads views uses it.
     */
    PaymentActivity activity;

    @Before
    public void start() throws Exception {
        services = Services.start();
        host = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void stop() {
        services.stop();
    }

    @Test
    public void cashWithChange() {
        open("Receipt", "8001234001018"); // sunglasses, 103.20 after the promotion
        assertEquals("Total: 103.20", text(R.id.tvTotalValue));
        assertFalse(activity.findViewById(R.id.btPrintReceipt).isEnabled());
        // Cash may exceed the total: 110 paid against 103.20 leaves 0 to pay and gives 6.80
        // change.
        pay("Cash", "110");
        assertEquals("Remaining: 0.00", text(R.id.tvRemainingToPay));

        Intent data = finish();
        List<Payment> payments = (List<Payment>) data.getSerializableExtra("Payments");
        assertEquals(1, payments.size());
        assertEquals("CASH", payments.get(0).PaymentType.Code);
        assertEquals(1, (int) payments.get(0).PaymentTypeId);
        assertEquals(110.0, data.getDoubleExtra("TotalPaid", 0), 0.001);
        assertEquals(6.8, data.getDoubleExtra("Change", 0), 0.001);
    }

    /** The card part goes through the terminal, whose ticket the fiscal printer prints twice; a deleted row is paid again. */
    @Test
    public void cashAndCardThroughTheTerminal() {
        // Three paid in cash and then deleted brings the total back to 103.20 to pay. After 50 in
        // cash, the card takes the remaining 103.20 − 50 = 53.20, and the second print of the
        // terminal ticket shows that amount.
        terminal();
        open("Receipt", "8001234001018");
        pay("Cash", "3");
        ViewGroup added = activity.findViewById(R.id.rvAddedPayments);
        waitFor(() -> added.getChildCount() == 1);
        added.getChildAt(0).findViewById(R.id.btDelete).performClick();
        assertEquals("Remaining: 103.20", text(R.id.tvRemainingToPay));
        pay("Cash", "50");
        pay("Credit card", null); // the default: what remains
        waitFor(() -> text(R.id.tvRemainingToPay).equals("Remaining: 0.00"));
        waitFor(() -> services.fiscalPrinter.printed.size() == 2);
        assertTrue(services.fiscalPrinter.printed.get(1).contains("AMOUNT EUR 53.20"));

        Intent data = finish();
        List<Payment> payments = (List<Payment>) data.getSerializableExtra("Payments");
        assertEquals(2, payments.size());
        Payment card = payments.get(1);
        assertEquals(53.2, card.Amount, 0.001);
        assertEquals("EFT", card.PaymentType.CategoryCode);
        // The card fields are filled from the terminal's answer: masked PAN, STAN and the terminal
        // id set in terminal().
        assertEquals("************0119", card.PAN);
        assertEquals("000001", card.STAN);
        assertEquals("T1", card.TerminalId);
        // The default of −1 makes a missing Change extra fail the check instead of reading as 0.
        assertEquals(0.0, data.getDoubleExtra("Change", -1), 0.001);
    }

    /** On a PAX device the terminal answers as PAXPaymentResponse, mapped to the same payment fields. */
    @Test
    public void paxTerminal() {
        terminal();
        services.paymentTerminal.pax = true;
        // Both the stub terminal and State are switched to PAX, so the answer takes the PAX form.
        State.Instance.isPAXDevice = true;
        open("Receipt", "8001234001124"); // lens case 3.50
        pay("Credit card", null);
        waitFor(() -> text(R.id.tvRemainingToPay).equals("Remaining: 0.00"));
        Payment card = ((List<Payment>) finish().getSerializableExtra("Payments")).get(0);
        assertEquals("************0119", card.PAN);
        assertEquals("000001", card.STAN);
        assertTrue(card.Ticket.contains("AMOUNT EUR 3.50"));
    }

    /** A credit note offers cash and the return voucher; the voucher payment carries the voucher the service issued. */
    @Test
    public void creditNoteInCashAndVoucher() {
        // The receipt barcode is decoded, its lines are loaded, and each line is added with
        // negated quantity, which turns the recalculated cart into a credit note. The cart's
        // netValue is then negative, so total is the positive amount owed back.
        DecodeBarcodeResult decoded = result(l -> State.Instance.decodeBarcode(host, new DecodeBarcodeRequest("00100124050200001"), l));
        List<Movement> rows = result(l -> State.Instance.loadReceiptDetails(host, decoded.Receipt.ReceiptId, l));
        ShoppingCart cart = State.Instance.shoppingCart;
        for (Movement m : rows)
            cart.addItem(m, -m.Quantity, null);
        result(l -> cart.recalculate(host, l));
        assertTrue(cart.isCreditNote());
        double total = -cart.netValue;
        start("CreditNote");
        List<String> types = new ArrayList<>();
        for (Button b : paymentTypeButtons())
            types.add(b.getText().toString());
        assertEquals(List.of("Cash", "Return voucher"), types);
        // The dialog was opened only to read the types, so it is dismissed before pay opens it
        // again.
        ShadowDialog.getLatestDialog().dismiss();

        // Refused at total + 1; the toast shows the total to two decimals. Then 20 in cash leaves
        // total − 20 for the voucher.
        pay("Cash", String.valueOf(total + 1)); // more than what is owed back is refused
        assertEquals("The amount is larger than what remains (" + String.format("%.2f", total) + ").", ShadowToast.getTextOfLatestToast());
        pay("Cash", "20");
        pay("Return voucher", null);
        waitFor(() -> text(R.id.tvRemainingToPay).equals("Remaining: 0.00"));

        List<Payment> payments = (List<Payment>) finish().getSerializableExtra("Payments");
        Payment voucher = payments.get(1);
        assertEquals("BR", voucher.PaymentType.Code);
        assertEquals(total - 20, voucher.Amount, 0.001);
        assertEquals("BR001000001", voucher.VoucherCode);
        assertEquals(voucher.Amount, voucher.VoucherInfo.Amount, 0.001);
        assertEquals("Return voucher", voucher.VoucherInfo.Generator.VoucherGeneratorName);
        assertTrue(voucher.VoucherInfo.ValidityEndDate.after(voucher.VoucherInfo.ValidityStartDate));
        assertEquals(1, (int) voucher.VoucherGeneratorId);
    }

    @Test
    public void emptyOrTooLargeAmountRefused() {
        open("Receipt", "8001234001018");
        // An empty amount is invalid. A card payment of 103.21 is refused since it is 0.01 over
        // what remains, so nothing is paid, the print button stays disabled and no result is set.
        pay("Cash", "");
        assertEquals("Invalid input.", ShadowToast.getTextOfLatestToast());
        pay("Credit card", "103.21"); // only cash may exceed what remains
        assertEquals("The amount is larger than what remains (103.20).", ShadowToast.getTextOfLatestToast());
        assertEquals("Remaining: 103.20", text(R.id.tvRemainingToPay));
        assertFalse(activity.findViewById(R.id.btPrintReceipt).isEnabled());
        assertNull(shadowOf(activity).getResultIntent());
    }

    // ---- helpers

    private void terminal() {
        // Enables the terminal and the printer and points them at the stub terminal and a fiscal
        // printer driver, so card payments and ticket prints reach the stubs.
        Settings.Instance.isPaymentTerminalEnabled = true;
        Settings.Instance.terminalWS = services.paymentTerminalAddress;
        Settings.Instance.terminalIp = "127.0.0.1";
        Settings.Instance.terminalId = "T1";
        Settings.Instance.isPrinterEnabled = true;
        Settings.Instance.printer = new EpsonFiscalPrinter();
    }

    /** The cart of these products, recalculated by the service as the cart does before paying. */
    private void open(String ticketType, String... barcodes) {
        ShoppingCart cart = State.Instance.shoppingCart;
        // Each barcode is decoded through the service, and its BarcodeInfo is added to the cart.
        for (String barcode : barcodes)
            cart.addItem(((DecodeBarcodeResult) result(l -> State.Instance.decodeBarcode(host, new DecodeBarcodeRequest(barcode), l))).BarcodeInfo);
        result(l -> cart.recalculate(host, l));
        start(ticketType);
    }

    private void start(String ticketType) {
        // The extras tell the activity what is being paid; it then fills State.Instance.payments,
        // which is polled for before tests tap anything.
        Intent i = new Intent(host, PaymentActivity.class).putExtra("TicketType", ticketType).putExtra("ReceiptType", "ShoppingCart");
        activity = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
        waitFor(() -> !State.Instance.payments.isEmpty());
    }

    /** Opens the payment types' dialog and lays out its list to reach the buttons. */
    private List<Button> paymentTypeButtons() {
        activity.findViewById(R.id.fabAddPayment).performClick();
        // The custom view's first child holds one row per payment type. The fixed 1000 by 2000
        // bounds give it room to lay out its rows, so that each type's button can be found.
        ViewGroup list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            buttons.add(list.getChildAt(i).findViewById(R.id.btnPaymentType));
        return buttons;
    }

    /** Taps the payment type's button and enters the amount (null keeps the proposed one). */
    private void pay(String type, String amount) {
        // Each call opens the types dialog again; clicking the matching button opens the amount
        // dialog, which becomes the latest dialog once the looper idles.
        for (Button b : paymentTypeButtons())
            if (b.getText().toString().equals(type))
                b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        if (amount != null)
            ((EditText) input.findViewById(R.id.editText)).setText(amount);
        // The positive button confirms the amount; idling afterwards lets the activity apply it or
        // show its refusal toast.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent finish() {
        // The print button is enabled only once nothing remains to pay; pressing it must finish
        // the activity with RESULT_OK and a non-null result intent.
        View bt = activity.findViewById(R.id.btPrintReceipt);
        assertTrue(bt.isEnabled());
        bt.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertNotNull(data);
        return data;
    }
}
