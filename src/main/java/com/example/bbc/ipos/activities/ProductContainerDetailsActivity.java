/*
 * Edits the barcode list of one local container. onCreate reads its details from a file in
 * ProductContainersFragment's directory, and typed entries and scanner reads both go through
 * addBarcode. A listed barcode gains one on its quantity. When validation is off, a new barcode is
 * added as valid. Otherwise it is sent to State.decodeBarcode and added with the outcome as its
 * validity. saveDetails refreshes the list and rewrites the whole file from details after every
 * change, and the scanner is active only while scanning is toggled on.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.example.bbc.adapters.ProductContainerDetailsAdapter;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.InvProductContainer;
import com.example.bbc.dataModels.InvProductContainerDetail;
import com.example.bbc.dataModels.ProductContainerType;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Scanner;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.fragments.ProductContainersFragment;
import com.example.bbc.modules.State;
import com.example.bbc.scanners.ScannerFactory;
import com.example.bbc.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The barcodes of one local container (extra "ProductContainer", an InvProductContainer), typed
 * in inputBarcode or scanned; a barcode already listed adds one to its quantity. With the
 * validation switch on, each new barcode is decoded and one that is no product is kept marked not
 * valid. A row tap changes its quantity. Every change is written to the container's file at once.
 */
public class ProductContainerDetailsActivity extends BaseAppCompatActivity implements
        Scanner.OnBarcodeDetectedListener, AdapterView.OnItemClickListener {

    Switch swEnableBarcodeValidation;
    EditText inputBarcode;
    Button btScan;
    ListView lvBarcodes;

    InvProductContainer productContainer;
    File file;
    /**
     * Starts empty, so a failed read still leaves an empty list for the adapter.
     */
    List<InvProductContainerDetail> details = new ArrayList<>();
    ProductContainerDetailsAdapter adapter;
    Scanner scanner;
    /**
     * Toggled by the scan button and forced off on pause.
     */
    boolean isScanning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_container_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        productContainer = (InvProductContainer) getIntent().getSerializableExtra("ProductContainer");
        setTitle(productContainer.title);
        getSupportActionBar().setSubtitle(ProductContainerType.getCodeString(this, productContainer.productContainerTypeCode));
        try {
            File directory = ProductContainersFragment.getDirectory(this);
            file = new File(directory, productContainer.getFilename());
            details = InvProductContainer.readDetails(directory, productContainer.getFilename());
        } catch (Exception ex) {
            // A failed read only raises an alert; the screen still opens.
            Util.showSimpleAlert(this, getString(R.string.GeneralError), ex.getMessage());
        }

        swEnableBarcodeValidation = findViewById(R.id.swEnableBarcodeValidation);
        inputBarcode = findViewById(R.id.inputBarcode);
        btScan = findViewById(R.id.btScan);
        lvBarcodes = findViewById(R.id.lvBarcodes);
        findViewById(R.id.cameraPreview).setVisibility(View.GONE);

        adapter = new ProductContainerDetailsAdapter(this, details);
        lvBarcodes.setAdapter(adapter);
        lvBarcodes.setOnItemClickListener(this);

        inputBarcode.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Accepts the Done action or a hardware Enter key-down. Key-up and other actions
            // return false and are left to the system.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                addBarcode(inputBarcode.getText().toString().trim());
                // The field is cleared after every submission, including empty ones, which
                // addBarcode ignores.
                inputBarcode.setText("");
                return true;
            }
            return false;
        });

        scanner = ScannerFactory.getScanner(this, this);
        // With no scanner from the factory the button stays disabled, so setScanning is never
        // reached with a null scanner.
        btScan.setEnabled(scanner != null);
        if (scanner != null)
            scanner.init(findViewById(R.id.clProductContainerDetails));
        btScan.setOnClickListener(v -> setScanning(!isScanning));
    }

    @Override
    protected void onPause() {
        // Scanning stops when the screen pauses, and after returning the button has to be tapped
        // again.
        if (isScanning)
            setScanning(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (scanner != null)
            scanner.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setScanning(boolean scanning) {
        // Starting calls open, readStart and setIsScanning in that order, and stopping calls them
        // in reverse.
        isScanning = scanning;
        if (scanning) {
            scanner.open();
            scanner.readStart();
            scanner.setIsScanning(true);
        } else {
            scanner.setIsScanning(false);
            scanner.readStop();
            scanner.close();
        }
    }

    /**
     * Scanners may report on their own thread.
     */
    @Override
    public void onBarcodeDetected(String scannedCode) {
        // Trimmed like typed input, so both paths compare barcodes in the same form.
        runOnUiThread(() -> addBarcode(scannedCode.trim()));
    }

    private void addBarcode(String barcode) {
        if (barcode.isEmpty())
            return;
        // The comparison is exact. A listed barcode only gains one on its quantity, whatever its
        // validity, and is not sent for validation again.
        for (InvProductContainerDetail detail : details) {
            if (detail.Barcode.equals(barcode)) {
                detail.Quantity++;
                saveDetails();
                return;
            }
        }
        // With validation off, every new barcode is stored as valid without a request.
        if (!swEnableBarcodeValidation.isChecked()) {
            addDetail(new InvProductContainerDetail(barcode, true));
            return;
        }
        State.Instance.decodeBarcode(this, new DecodeBarcodeRequest(barcode), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                DecodeBarcodeResult r = (DecodeBarcodeResult) result;
                // Valid needs result code OK and a Product result type. Any other result is still
                // added, marked not valid, after a toast that names a bad length for
                // BARCODE_LEN_INV and reports not found otherwise.
                boolean isValid = r.ResultCode.equals("OK") && r.getResultType() == DecodeBarcodeResult.ResultTypes.Product;
                if (!isValid)
                    Util.showToastMessage(ProductContainerDetailsActivity.this, getString(r.ResultCode.equals("BARCODE_LEN_INV")
                            ? R.string.GeneralInvalidBarcodeLength : R.string.GeneralBarcodeNotFound), Toast.LENGTH_SHORT);
                addDetail(new InvProductContainerDetail(barcode, isValid));
            }

            @Override
            public void onError(String errorMessage) {
                // When the request fails, nothing is added.
                Util.showToastMessage(ProductContainerDetailsActivity.this, errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    private void addDetail(InvProductContainerDetail detail) {
        adapter.addItem(detail);
        saveDetails();
        // Scrolls to the newest row, which addItem placed at the end.
        lvBarcodes.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InvProductContainerDetail detail = adapter.getItem(position);
        Util.requestQuantityForProduct(this, 0, 1, null, quantity -> {
            // The entered quantity replaces the old one instead of adding to it, and is cast to
            // int.
            detail.Quantity = (int) quantity;
            saveDetails();
        });
    }

    private void saveDetails() {
        adapter.notifyDataSetChanged();
        try {
            // The whole list is written on every change, so the file always matches the screen.
            InvProductContainer.writeDetails(details, file);
        } catch (Exception ex) {
            Util.showSimpleAlert(this, getString(R.string.GeneralError), ex.getMessage());
        }
    }
}
