/*
 * Shows the outcome of one sale. onCreate binds the views, disables both buttons and asks State
 * for the receipt whose id comes in the "ReceiptId" extra. On success showReceipt stores the
 * receipt, fills every text from it and only then enables the buttons, so onClick always has a
 * receipt to send. On error only a toast appears and the buttons stay disabled. onClick passes the
 * stored receipt's data on to the details or the invoice screen.
 */
package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ReceiptPayment;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

/**
 * The outcome of a saved sale, loaded by the "ReceiptId" extra: number, date, total, what was paid
 * and the change, and the contact. From here the receipt's details and its invoice open.
 */
public class TransactionStatusActivity extends BaseAppCompatActivity implements View.OnClickListener {

    ImageView ivTransaction;
    TextView tvTransactionNo, tvTransactionDate, tvTransactionTotal, tvTransactionCash, tvContactFullName;
    Button btOpenReceipt, btCreateInvoice;

    /**
     * Null until the load succeeds; onClick reads it.
     */
    Receipt receipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_status);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindControls();
        btOpenReceipt.setOnClickListener(this);
        btCreateInvoice.setOnClickListener(this);
        // Both actions need the receipt.
        btOpenReceipt.setEnabled(false);
        btCreateInvoice.setEnabled(false);

        State.Instance.loadReceipt(this, getIntent().getStringExtra("ReceiptId"), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                showReceipt((Receipt) result);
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
        ivTransaction = findViewById(R.id.ivTransaction);
        tvTransactionNo = findViewById(R.id.tvTransactionNo);
        tvTransactionDate = findViewById(R.id.tvTransactionDate);
        tvTransactionTotal = findViewById(R.id.tvTransactionTotal);
        tvTransactionCash = findViewById(R.id.tvTransactionCash);
        tvContactFullName = findViewById(R.id.tvContactFullName);
        btOpenReceipt = findViewById(R.id.btOpenReceipt);
        btCreateInvoice = findViewById(R.id.btCreateInvoice);
    }

    private void showReceipt(Receipt receipt) {
        this.receipt = receipt;
        double paid = 0;
        // Sums every payment's Amount; with no payments, paid stays 0 and the change works out to
        // 0. Math.abs below lets a negative total be handled the same way, e.g. 20.00 paid on
        // -15.00 gives 5.00. Rounding to two places before Math.max drops double remnants such as
        // 7.6999999.
        for (ReceiptPayment payment : receipt.ReceiptPayments)
            paid += payment.Amount;
        // Change is what was paid beyond the total, e.g. 50.00 paid on 42.30 gives 7.70.
        double change = Math.max(0, Util.formatDoubleToTwoDecimalPlaces(paid - Math.abs(receipt.getTotalAmount())));

        // The checked box marks success; this method runs only after a successful load.
        ivTransaction.setImageResource(android.R.drawable.checkbox_on_background);
        // The receipt number and cash register fill the GeneralReceiptTrNumber string.
        tvTransactionNo.setText(getString(R.string.GeneralReceiptTrNumber, receipt.ReceiptNumber, receipt.CashRegister));
        tvTransactionDate.setText(Util.dateToNormalLongDateString(receipt.CreateTime));
        // The total is shown with its sign, while the change was worked out from its absolute
        // value.
        tvTransactionTotal.setText(getString(R.string.TransactionStatusTotal, Util.getPriceString(receipt.getTotalAmount())));
        tvTransactionCash.setText(getString(R.string.TransactionStatusPaid, Util.getPriceString(paid), Util.getPriceString(change)));
        // A receipt with no contact shows the no-contact text instead.
        tvContactFullName.setText(receipt.Contact != null ? receipt.Contact.getFullName() : getString(R.string.ShoppingCartNoContactSelected));
        // Enabled only now that receipt is set.
        btOpenReceipt.setEnabled(true);
        btCreateInvoice.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Only the two buttons use this listener, so any other id here is btCreateInvoice.
        if (v.getId() == R.id.btOpenReceipt) {
            i = new Intent(this, ReceiptDetailsActivity.class);
            i.putExtra("Receipt", receipt);
            // The details screen is passed IsShowMenuItemsEnabled as false from here.
            i.putExtra("IsShowMenuItemsEnabled", false);
        } else {
            i = new Intent(this, InvoiceActivity.class);
            // The invoice screen gets only the id as a string, not the receipt.
            i.putExtra("ReceiptId", receipt.ReceiptId.toString());
        }
        // Both screens get the contact.
        i.putExtra("Contact", receipt.Contact);
        startActivity(i);
    }
}
