/*
 * Shows one day's receipts, with that day held in the Calendar field day, which starts at the
 * current moment and is changed only by the date picker. onCreate wires the list and the date
 * field, then calls loadReceipts, which asks State for the receipts from the start of that day.
 * Both of its callbacks end in showReceipts, which refreshes the list and recomputes the total
 * from State.Instance.receipts. Tapping a row sends that Receipt and its Contact to
 * ReceiptDetailsActivity.
 */
package com.example.bbc.ipos.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.adapters.ReceiptsAdapter;
import com.example.bbc.dataModels.Receipt;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A day's receipts of the store and register (today at first; etDate picks another day), with the
 * day's signed total. A tap opens the receipt's details.
 */
public class ReceiptsActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener {

    EditText etDate;
    ListView lvReceipts;
    TextView tvTotalAmount;
    ReceiptsAdapter adapter;

    /**
     * Final because the picker changes it in place; loadReceipts passes only its start of day,
     * taken through Util.getStartOfDay, to State.
     */
    final Calendar day = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipts);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etDate = findViewById(R.id.etDate);
        lvReceipts = findViewById(R.id.lvReceipts);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);

        adapter = new ReceiptsAdapter(this, true);
        lvReceipts.setAdapter(adapter);
        lvReceipts.setOnItemClickListener(this);
        // The day is only picked, never typed.
        etDate.setFocusable(false);
        // The dialog opens on the day now shown, and because this activity is the listener its
        // answer comes back in onDateSet.
        etDate.setOnClickListener(v -> new DatePickerDialog(this, this, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());

        // The first load is for the day as created, the current date.
        loadReceipts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker gives a zero-based month, as Calendar expects, so the values go in unchanged;
        // the time of day already in the Calendar is kept.
        day.set(year, month, dayOfMonth);
        loadReceipts();
    }

    private void loadReceipts() {
        // The field is updated before the request, so it shows the chosen day while loading and
        // after an error too.
        etDate.setText(Util.dateToShortDateString(day.getTime()));
        State.Instance.loadReceipts(this, Util.getStartOfDay(day.getTime()), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // The result object is not read; showReceipts takes the list from
                // State.Instance.receipts.
                showReceipts();
            }

            @Override
            public void onError(String errorMessage) {
                // Receipts of another day are never left on screen.
                State.Instance.receipts = new ArrayList<>();
                showReceipts();
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    private void showReceipts() {
        adapter.notifyDataSetChanged();
        // The total is Receipt.getReceiptsTotalAmount over State's list, formatted as a price into
        // the ReceiptsTotal string; with an empty list after an error it is whatever that method
        // gives for no receipts.
        tvTotalAmount.setText(getString(R.string.ReceiptsTotal, Util.getPriceString(Receipt.getReceiptsTotalAmount(State.Instance.receipts))));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Receipt receipt = adapter.getItem(position);
        Intent i = new Intent(this, ReceiptDetailsActivity.class);
        i.putExtra("Receipt", receipt);
        i.putExtra("Contact", receipt.Contact);
        startActivity(i);
    }
}
