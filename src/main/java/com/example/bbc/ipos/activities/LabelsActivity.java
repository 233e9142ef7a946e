/*
 * An Android screen where the user picks products and prints labels for them on a Zebra label
 * printer. onCreate binds the views and reads the store setup to decide whether the lot filter is
 * shown. It then builds the list adapter in that mode, hooks up the listeners, and checks the
 * default label type, which enables the print button. The flag showOnlyProductsWithLot is shared
 * by setControls, the adapter and the radio listener. Printing takes the adapter's selected items,
 * shows a progress dialog, prints in the background and reports the outcome in an alert.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.adapters.LabelsAdapter;
import com.example.bbc.customViews.CustomProgressDialog;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.OperationListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.printers.ZebraLabelPrinter;
import com.example.bbc.utility.ThreadHelper;
import com.example.bbc.utility.Util;

import java.util.List;

public class LabelsActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    RadioGroup rgLabelsMode;
    RadioButton rbProductsWithLot, rbAllProducts;
    RecyclerView rvProducts;
    Button btPrintLabels;

    CustomProgressDialog progressDialog;
    LabelsAdapter adapter;
    /**
     * Starts false, but setControls always sets it before setAdapters reads it to choose the
     * adapter mode.
     */
    boolean showOnlyProductsWithLot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labels);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order matters. setControls must run before setAdapters so the adapter starts in the
        // right mode. setListeners comes after setControls, so the call to setChecked(true) there
        // fires no callback while the adapter is still null.
        bindControls();
        setControls();
        setAdapters();
        setListeners();
        loadLabelType();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate acts the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        rgLabelsMode = findViewById(R.id.rgLabelsMode);
        rbProductsWithLot = findViewById(R.id.rbProductsWithLot);
        rbAllProducts = findViewById(R.id.rbAllProducts);
        rvProducts = findViewById(R.id.rvProducts);
        btPrintLabels = findViewById(R.id.btPrintLabels);
    }

    private void setControls() {
        // With lot management off, the mode choice is hidden and the list shows all products.
        if (!Settings.Instance.storeSetup.IsLotManagementEnabled) {
            rgLabelsMode.setVisibility(View.GONE);
            showOnlyProductsWithLot = false;
        }
        else {
            rbProductsWithLot.setChecked(true);
            showOnlyProductsWithLot = true;
        }
    }

    private void setAdapters() {
        adapter = new LabelsAdapter();
        adapter.setMode(showOnlyProductsWithLot);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        rvProducts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setListeners() {
        btPrintLabels.setOnClickListener(view -> printLabels());
        rbProductsWithLot.setOnCheckedChangeListener(this);
        rbAllProducts.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Switching radio buttons in a group calls this once for the button being unchecked and
        // once for the one being checked. Only the checked call acts, so the adapter refreshes
        // once per switch.
        if (isChecked) {
            if (id == R.id.rbProductsWithLot) {
                showOnlyProductsWithLot = true;
            }
            else if (id == R.id.rbAllProducts) {
                showOnlyProductsWithLot = false;
            }
            else {
                return;
            }
            adapter.setMode(showOnlyProductsWithLot);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadLabelType() {
        // The default label type id must be positive. A null or zero id shows the invalid-type
        // alert and disables printing.
        if (Settings.Instance.storeSetup.DefaultLabelTypeId != null && Settings.Instance.storeSetup.DefaultLabelTypeId > 0) {
            // If State already holds label types, printing is enabled with no reload. Only an
            // empty list starts a load for the default id.
            if (State.Instance.labelTypes.size() == 0) {
                State.Instance.loadLabelTypes(this, Settings.Instance.storeSetup.DefaultLabelTypeId, new OnRequestListener() {
                    @Override
                    public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                        // The load can succeed and still leave the list empty. That case is
                        // treated as the default type not being found.
                        if (State.Instance.labelTypes.size() == 0) {
                            Util.showSimpleAlert(LabelsActivity.this, getString(R.string.GeneralError), getString(R.string.LabelsActivityDefaultLabelTypeNotFound));
                            btPrintLabels.setEnabled(false);
                        }
                        else {
                            btPrintLabels.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Util.showSimpleAlert(LabelsActivity.this, getString(R.string.GeneralError), getString(R.string.LabelsActivityDefaultLabelTypeLoadingError));
                        btPrintLabels.setEnabled(false);
                    }
                });
            }
            else {
                btPrintLabels.setEnabled(true);
            }
        }
        else {
            Util.showSimpleAlert(LabelsActivity.this, getString(R.string.GeneralError), getString(R.string.LabelsActivityInvalidDefaultLabelType));
            btPrintLabels.setEnabled(false);
        }
    }

    private void printLabels() {
        try {
            List selectedItems = adapter.getSelectedItems();
            // With nothing selected, only an alert is shown, and no dialog or background work
            // starts.
            if (selectedItems.size() == 0) {
                Util.showSimpleAlert(this, getString(R.string.GeneralError), getString(R.string.LabelsActivityNoProductSelected));
                return;
            }

            showProgressDialog();
            // The print runs through ThreadHelper in the background. onFinish gets the thrown
            // exception, or null on success, and picks the alert from that.
            ThreadHelper.runInBackground(new OperationListener() {
                @Override
                public void executeOperation() throws Exception {
                    // The printer is created with the application context.
                    ZebraLabelPrinter printer = new ZebraLabelPrinter(getApplicationContext());
                    printer.printLabelsForItems(selectedItems);
                }

                @Override
                public void onFinish(Exception ex) {
                    // This inner catch also covers a failure while dismissing the dialog or
                    // showing the result alert.
                    try {
                        hideProgressDialog();
                        if (ex == null) {
                            Util.showSimpleAlert(LabelsActivity.this, getString(R.string.GeneralInformation), getString(R.string.GeneralPrintingFinished));
                        }
                        else {
                            Util.showSimpleAlert(LabelsActivity.this, getString(R.string.GeneralError), ex.getMessage());
                            Util.logException(ex);
                        }
                    }
                    catch (Exception e) {
                        Util.showSimpleAlert(LabelsActivity.this, getString(R.string.GeneralError), e.getMessage());
                        Util.logException(e);
                    }
                }
            });
        }
        catch (Exception ex) {
            // This only catches errors raised before the background task is handed off, such as in
            // getSelectedItems. It shows a generic printing error and does not log the exception.
            Util.showSimpleAlert(this, getString(R.string.GeneralError), getString(R.string.GeneralPrintingError));
        }
    }

    private void showProgressDialog() {
        // Each print makes a new dialog, and the field keeps only the latest one for
        // hideProgressDialog.
        progressDialog = new CustomProgressDialog(LabelsActivity.this, getString(R.string.StatePrinting));
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers a hide call made before any dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
