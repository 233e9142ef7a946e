/*
 * Shows the movements of one receipt with a product count and a total. In selection mode, rows can
 * be checked and then returned, re-added to the cart, or printed on a gift receipt. onCreate reads
 * the receipt, contact and mode from the intent, then loads the movements into
 * ReceiptDetailsAdapter, which also keeps each row's checked state. The buttons and the extra menu
 * item act on the adapter's checked rows. A return first fetches the return reasons for a dialog,
 * then writes the rows with negated quantities, the refunded receipt and the contact into State;
 * add-to-cart writes the rows with their own quantities, and both close the screen afterwards.
 */
package com.example.bbc.ipos.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.adapters.ReceiptDetailsAdapter;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.Movement;
import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ReturnProductReason;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnPrintListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.List;

/**
 * The rows of the "Receipt" extra with their totals. When "IsShowMenuItemsEnabled" is true, rows can
 * be checked and put into State's cart, as returns (with a reason, and the "Contact" extra as the
 * cart's contact) or as new sales at today's price, or printed on a gift receipt.
 */
public class ReceiptDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Item id of the gift-receipt menu entry, which is added in code and matched in
     * onOptionsItemSelected.
     */
    static final int MENU_GIFT_RECEIPT = 1;

    ListView lvReceiptDetails;
    TextView tvProductsNumber, tvPrice;
    Button btSelectAll, btReturn, btAddToCart;
    View trButtons;
    ReceiptDetailsAdapter adapter;

    Receipt receipt;
    Contact contact;
    /**
     * Controls the checkboxes, the button row, row taps and the gift-receipt menu item together.
     */
    boolean isShowMenuItemsEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        receipt = (Receipt) getIntent().getSerializableExtra("Receipt");
        contact = (Contact) getIntent().getSerializableExtra("Contact");
        // A scanned receipt may come without the contact; the receipt then names its own.
        if (contact == null)
            contact = receipt.Contact;
        isShowMenuItemsEnabled = getIntent().getBooleanExtra("IsShowMenuItemsEnabled", false);
        setTitle(getString(R.string.GeneralReceiptTrNumber, receipt.ReceiptNumber, receipt.CashRegister));

        bindControls();
        adapter = new ReceiptDetailsAdapter(this);
        adapter.setCheckBoxVisible(isShowMenuItemsEnabled);
        lvReceiptDetails.setAdapter(adapter);
        trButtons.setVisibility(isShowMenuItemsEnabled ? View.VISIBLE : View.GONE);
        // Row taps toggle a row only in selection mode; otherwise the list has no click listener.
        if (isShowMenuItemsEnabled)
            lvReceiptDetails.setOnItemClickListener(this);
        btSelectAll.setOnClickListener(this);
        btReturn.setOnClickListener(this);
        btAddToCart.setOnClickListener(this);

        // The count and total are filled in only after the movements arrive, from the adapter's
        // own figures.
        State.Instance.loadReceiptDetails(this, receipt.ReceiptId, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                adapter.setMovements((List<Movement>) result);
                adapter.notifyDataSetChanged();
                tvProductsNumber.setText(getString(R.string.ReceiptDetailsProductsNumber, adapter.getProductsNumber()));
                tvPrice.setText(Util.getPriceString(adapter.getTotalPrice()));
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The MENU_GIFT_RECEIPT entry is added only in selection mode, so printGiftReceipt can be
        // reached only then.
        if (isShowMenuItemsEnabled)
            menu.add(Menu.NONE, MENU_GIFT_RECEIPT, Menu.NONE, R.string.ReceiptDetailsGiftReceipt);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        } else if (item.getItemId() == MENU_GIFT_RECEIPT) {
            printGiftReceipt();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        lvReceiptDetails = findViewById(R.id.lvReceiptDetails);
        tvProductsNumber = findViewById(R.id.tvProductsNumber);
        tvPrice = findViewById(R.id.tvPrice);
        btSelectAll = findViewById(R.id.btSelectAll);
        btReturn = findViewById(R.id.btReturn);
        btAddToCart = findViewById(R.id.btAddToCart);
        trButtons = findViewById(R.id.trButtons);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the row's checked flag; the redraw then shows the new checkbox state.
        adapter.setItemChecked(position, !adapter.getItem(position).IsChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btSelectAll) {
            // Selects every row, or clears them all when every row is already selected.
            boolean check = adapter.getCheckedItemsCount() < adapter.getCount();
            for (int i = 0; i < adapter.getCount(); i++)
                adapter.setItemChecked(i, check);
            adapter.notifyDataSetChanged();
        } else if (adapter.getCheckedItemsCount() == 0) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.ReceiptDetailsNothingSelected), Toast.LENGTH_SHORT);
        } else if (id == R.id.btReturn) {
            chooseReturnReason();
        } else if (id == R.id.btAddToCart) {
            for (Movement m : adapter.getCheckedItems())
                State.Instance.shoppingCart.addItem(m, m.Quantity, null);
            // The screen closes right after the rows are added.
            finish();
        }
    }

    private void chooseReturnReason() {
        // The dialog is built only after the reasons load; on a load failure a toast shows and
        // nothing is added.
        State.Instance.loadReturnProductReasons(this, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                List<ReturnProductReason> reasons = (List<ReturnProductReason>) result;
                // names runs parallel to reasons, so the tapped index picks the matching reason.
                String[] names = new String[reasons.size()];
                for (int i = 0; i < names.length; i++)
                    names[i] = reasons.get(i).Description;
                new AlertDialog.Builder(ReceiptDetailsActivity.this).setTitle(R.string.GeneralSelectReturnProductReason)
                        .setItems(names, (dialog, which) -> returnCheckedItems(reasons.get(which)))
                        .setNegativeButton(R.string.GeneralCancel, null).show();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Each checked row goes back with its whole quantity, negative, at the price it was sold for.
     */
    private void returnCheckedItems(ReturnProductReason reason) {
        for (Movement m : adapter.getCheckedItems())
            State.Instance.shoppingCart.addItem(m, -m.Quantity, reason);
        // Links the cart to the receipt being refunded.
        State.Instance.shoppingCart.refundedReceipt = receipt;
        // The cart's contact is replaced only when one is known; otherwise the existing one is
        // kept.
        if (contact != null)
            State.Instance.contactForTransaction = contact;
        finish();
    }

    /**
     * The checked rows, or all of them when none is checked.
     */
    private void printGiftReceipt() {
        // Without a configured printer, only a toast shows and nothing is printed.
        if (Settings.Instance.printer == null) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.ReceiptDetailsNoPrinter), Toast.LENGTH_SHORT);
            return;
        }
        List<Movement> movements = adapter.getCheckedItems();
        // For example, with nothing checked on a 4-row receipt, all 4 rows are printed.
        if (movements.isEmpty())
            for (int i = 0; i < adapter.getCount(); i++)
                movements.add(adapter.getItem(i));
        Settings.Instance.printer.printShoppingCartGiftReceipt(this, receipt, movements, null, new OnPrintListener() {
            @Override
            public void onSuccess() {
                // Both outcomes only show a toast; the receipt screen stays open.
                Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralPrintingFinished), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralPrintingError), Toast.LENGTH_SHORT);
            }
        });
    }
}
