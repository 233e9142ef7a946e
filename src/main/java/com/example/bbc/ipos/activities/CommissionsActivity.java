package com.example.bbc.ipos.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.adapters.CommissionsAdapter;
import com.example.bbc.dataModels.Commission;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.Calendar;
import java.util.List;

/**
 * The signed-in user's commissions per day between the picked start and end dates (both today at
 * first), loaded with btLoad, and their total.
 */
public class CommissionsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    EditText etStartDate, etEndDate;
    Button btLoad;
    ListView lvCommissions;
    TextView tvTotalAmount;
    CommissionsAdapter adapter;

    final Calendar startDate = Calendar.getInstance(), endDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commissions);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etStartDate = findViewById(R.id.etStartDate);
        etEndDate = findViewById(R.id.etEndDate);
        btLoad = findViewById(R.id.btLoad);
        lvCommissions = findViewById(R.id.lvCommissions);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);

        adapter = new CommissionsAdapter(this);
        lvCommissions.setAdapter(adapter);
        // Dates are only picked, never typed.
        etStartDate.setFocusable(false);
        etEndDate.setFocusable(false);
        etStartDate.setOnClickListener(this);
        etEndDate.setOnClickListener(this);
        btLoad.setOnClickListener(this);
        showDates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDates() {
        etStartDate.setText(Util.dateToShortDateString(startDate.getTime()));
        etEndDate.setText(Util.dateToShortDateString(endDate.getTime()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btLoad) {
            loadCommissions();
            return;
        }
        Calendar date = v.getId() == R.id.etStartDate ? startDate : endDate;
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            date.set(year, month, dayOfMonth);
            showDates();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void loadCommissions() {
        State.Instance.loadCommissions(this, Util.getStartOfDay(startDate.getTime()), Util.getStartOfDay(endDate.getTime()), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                adapter.setCommissions((List<Commission>) result);
                showTotal();
            }

            @Override
            public void onError(String errorMessage) {
                adapter.clearCommissions();
                showTotal();
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    private void showTotal() {
        adapter.notifyDataSetChanged();
        tvTotalAmount.setText(getString(R.string.CommissionsTotal, Util.getPriceString(adapter.getTotalAmount())));
    }
}
