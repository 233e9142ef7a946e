/*
 * Collects payments against the absolute net value of State's shopping cart. A payment type picked
 * from a dialog leads to an amount prompt prefilled with what remains. addPayment checks that
 * amount and sends the payment to the card terminal, to voucher generation, or straight to the
 * list. Only onPaymentAdded puts a payment into AddedPaymentsAdapter, which holds the payments and
 * their sum, and refreshTotals recomputes the remaining amount and the close button after every
 * add or delete. Terminal and voucher requests add the payment only on success, so a refused or
 * failed request leaves the totals as they were.
 */
package com.example.bbc.ipos.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.adapters.AddedPaymentsAdapter;
import com.example.bbc.adapters.PaymentTypesAdapter;
import com.example.bbc.customViews.CustomProgressDialog;
import com.example.bbc.dataModels.ElectronicPaymentResponse;
import com.example.bbc.dataModels.Payment;
import com.example.bbc.dataModels.PaymentType;
import com.example.bbc.dataModels.VoucherInfo;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.interfaces.OnPrintListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Takes the payments of the cart in State. Extras: "TicketType" ("Receipt" or "CreditNote") and
 * "ReceiptType". Paid in full, it returns "Payments", "TotalPaid" and "Change" with RESULT_OK. Only
 * cash on a receipt may exceed what remains (the rest is change); a card payment goes through the
 * terminal when the settings allow it, and a credit note's BR payment carries the voucher issued for it.
 */
public class PaymentActivity extends BaseAppCompatActivity implements View.OnClickListener, ListViewEventListener,
        PaymentTypesAdapter.PaymentTypeSelectedListener {

    TextView tvTotalValue, tvRemainingToPay, tvAddedPayments;
    RecyclerView rvAddedPayments;
    FloatingActionButton fabAddPayment;
    Button btPrintReceipt;
    AddedPaymentsAdapter adapter;
    /**
     * Kept so that onPaymentTypeSelected can dismiss the type list opened by the add button.
     */
    AlertDialog paymentTypesDialog;

    String ticketType;
    /**
     * Never negative, because of the Math.abs below; the remaining amount and the change are both
     * measured from it.
     */
    double total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ticketType = getIntent().getStringExtra("TicketType");
        // A credit note's total is negative; what is paid back is counted as a positive amount.
        total = Math.abs(State.Instance.shoppingCart.netValue);

        bindControls();
        adapter = new AddedPaymentsAdapter(this, ticketType);
        rvAddedPayments.setAdapter(adapter);
        fabAddPayment.setOnClickListener(this);
        btPrintReceipt.setOnClickListener(this);

        // The total is written once, since only the remaining and paid lines change afterwards.
        tvTotalValue.setText(getString(R.string.PaymentActivityTotal, Util.getPriceString(total)));
        refreshTotals();

        // The success result is not used here; only a failure to load payment types is shown to
        // the user.
        State.Instance.loadPaymentTypes(this, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        tvTotalValue = findViewById(R.id.tvTotalValue);
        tvRemainingToPay = findViewById(R.id.tvRemainingToPay);
        tvAddedPayments = findViewById(R.id.tvAddedPayments);
        rvAddedPayments = findViewById(R.id.rvAddedPayments);
        fabAddPayment = findViewById(R.id.fabAddPayment);
        btPrintReceipt = findViewById(R.id.btPrintReceipt);
    }

    private double getRemaining() {
        // The difference passes through formatDoubleToTwoDecimalPlaces before the clamp, so the ==
        // 0 test in refreshTotals compares that value. An overpayment gives a negative difference,
        // which is shown as 0: total 25.50 with 30.00 paid gives remaining 0.
        return Math.max(0, Util.formatDoubleToTwoDecimalPlaces(total - adapter.getTotalPaidValue()));
    }

    private void refreshTotals() {
        tvRemainingToPay.setText(getString(R.string.PaymentActivityRemaining, Util.getPriceString(getRemaining())));
        tvAddedPayments.setText(getString(R.string.PaymentActivityPaid, Util.getPriceString(adapter.getTotalPaidValue())));
        // The sale can be closed once something is paid and nothing remains.
        btPrintReceipt.setEnabled(adapter.getItemCount() > 0 && getRemaining() == 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabAddPayment) {
            // A new list and PaymentTypesAdapter are built, with the ticket type, each time the
            // dialog opens.
            RecyclerView rvPaymentTypes = new RecyclerView(this);
            rvPaymentTypes.setLayoutManager(new LinearLayoutManager(this));
            rvPaymentTypes.setAdapter(new PaymentTypesAdapter(this, ticketType));
            paymentTypesDialog = new AlertDialog.Builder(this).setTitle(R.string.PaymentActivityChoosePaymentType)
                    .setView(rvPaymentTypes).setNegativeButton(R.string.GeneralCancel, null).show();
        } else if (v.getId() == R.id.btPrintReceipt) {
            // Only cash on a receipt can exceed the total, so Change is that excess. Total 25.50
            // paid with 30.00 cash returns TotalPaid 30.00 and Change 4.50.
            double paid = adapter.getTotalPaidValue();
            Intent data = new Intent();
            // Wrapped in an ArrayList, which is Serializable, so putExtra can carry it.
            data.putExtra("Payments", new ArrayList<>(adapter.getPayments()));
            data.putExtra("TotalPaid", paid);
            data.putExtra("Change", Math.max(0, Util.formatDoubleToTwoDecimalPlaces(paid - total)));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPaymentTypeSelected(PaymentType paymentType) {
        paymentTypesDialog.dismiss();
        // The prompt opens with the remaining amount as its text. The entry is parsed with two
        // decimals and may come back null, which addPayment refuses.
        Util.requestInputFromUser(this, paymentType.Name, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 2,
                Util.getPriceString(getRemaining()), input -> addPayment(paymentType, Util.tryParseDouble(input, 2)), null);
    }

    private void addPayment(PaymentType paymentType, Double amount) {
        boolean isCash = PaymentType.PaymentCategory.CASH.equals(paymentType.CategoryCode);
        // Null, zero and negative amounts are refused before any comparison with the remaining
        // amount.
        if (amount == null || amount <= 0) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralInvalidInput), Toast.LENGTH_SHORT);
            return;
        }
        // Going over the remaining amount is allowed only for cash on a receipt. With 10.00
        // remaining, 20.00 cash on a receipt passes and later gives 10.00 change, while the same
        // 20.00 on a credit note, or by card, is refused.
        if (amount > getRemaining() && !(isCash && "Receipt".equals(ticketType))) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.PaymentActivityAmountTooLarge, Util.getPriceString(getRemaining())), Toast.LENGTH_LONG);
            return;
        }

        Payment payment = new Payment();
        payment.PaymentType = paymentType;
        payment.PaymentTypeId = paymentType.PosPaymentTypeId;
        payment.Name = paymentType.Name;
        payment.Amount = amount;

        // EFT goes to the terminal only when the settings allow it. A BR payment on a credit note
        // first needs a voucher. Every other case, including EFT without terminal support, is
        // added as it stands.
        if (PaymentType.PaymentCategory.EFT.equals(paymentType.CategoryCode) && Settings.Instance.canSendElectronicPayment())
            sendElectronicPayment(payment);
        else if ("CreditNote".equals(ticketType) && PaymentType.PaymentTypeString.BR.equals(paymentType.Code))
            generateVoucher(payment);
        else
            onPaymentAdded(payment);
    }

    private void onPaymentAdded(Payment payment) {
        adapter.addPayment(payment);
        refreshTotals();
    }

    private void sendElectronicPayment(final Payment payment) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this, getString(R.string.PaymentActivityWaitingForTerminal));
        progressDialog.delayedShow();
        State.Instance.sendElectronicPayment(this, payment.Amount, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                progressDialog.dismiss();
                ElectronicPaymentResponse response = (ElectronicPaymentResponse) result;
                // IsTransactionOK is a Boolean object, so null counts as a refusal just like
                // false.
                if (response.IsTransactionOK != null && response.IsTransactionOK) {
                    payment.PAN = response.Pan;
                    payment.STAN = response.Stan;
                    payment.Ticket = response.Ticket;
                    payment.TerminalId = response.TerminalId;
                    onPaymentAdded(payment);
                    // The terminal receipt is printed after the payment is added, so a print
                    // failure only raises a toast through printListener and keeps the payment.
                    if (Settings.Instance.printer != null)
                        Settings.Instance.printer.printElectronicPaymentReceipt(PaymentActivity.this, response, printListener);
                } else {
                    // A refused transaction is printed as an error slip when a printer is set. The
                    // payment is not added and the refusal message is shown.
                    if (Settings.Instance.printer != null)
                        Settings.Instance.printer.printElectronicPaymentError(PaymentActivity.this, response, payment.Amount, printListener);
                    Util.showSimpleAlert(PaymentActivity.this, getString(R.string.PaymentActivityPaymentRefused), response.TransactionMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                Util.showSimpleAlert(PaymentActivity.this, getString(R.string.GeneralError), errorMessage);
            }
        });
    }

    /**
     * Shared by both terminal prints. Success needs no action, and a failure only warns the user.
     */
    private final OnPrintListener printListener = new OnPrintListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String errorMessage) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.PaymentActivityTerminalTicketNotPrinted), Toast.LENGTH_LONG);
        }
    };

    private void generateVoucher(final Payment payment) {
        // The voucher's code and generator id are copied onto the payment before it is added. On
        // error the payment is dropped and the message is shown.
        State.Instance.generateVoucher(this, payment.PaymentType.Code, payment.Amount, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                payment.VoucherInfo = (VoucherInfo) result;
                payment.VoucherCode = payment.VoucherInfo.VoucherCode;
                payment.VoucherGeneratorId = payment.VoucherInfo.Generator.VoucherGeneratorId;
                onPaymentAdded(payment);
            }

            @Override
            public void onError(String errorMessage) {
                Util.showSimpleAlert(PaymentActivity.this, getString(R.string.GeneralError), errorMessage);
            }
        });
    }

    /**
     * A row's delete button; the adapter does not refresh itself on removal.
     */
    @Override
    public void onDeleteButtonClick(int position) {
        adapter.removePayment(position);
        adapter.notifyDataSetChanged();
        // Recomputes the remaining amount, so the close button may become disabled again.
        refreshTotals();
    }
}
