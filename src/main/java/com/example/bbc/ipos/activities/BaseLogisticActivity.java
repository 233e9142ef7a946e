package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.text.InputType;
import android.view.MenuItem;

import com.example.bbc.dataModels.Job;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Scanner;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.scanners.ScannerFactory;
import com.example.bbc.utility.Util;

import java.util.Date;

/**
 * What the logistic scanning screens share: the scanner that ScannerFactory gives, started and
 * stopped with btScan on the layout's cameraPreview (without a scanner btScan asks for a typed
 * barcode), the home button, saving a job's progress locally and finishing the job on the server.
 */
public abstract class BaseLogisticActivity extends BaseAppCompatActivity implements Scanner.OnBarcodeDetectedListener {
    Scanner scanner;
    boolean isScanning;

    /**
     * Every barcode, scanned or typed, arrives here on the main thread.
     */
    protected abstract void onBarcode(String barcode);

    /**
     * Call after setContentView: the layout must hold btScan and cameraPreview.
     */
    protected void initScanner() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btScan).setOnClickListener(v -> onScanClick());
        scanner = ScannerFactory.getScanner(this, this);
        if (scanner != null) {
            scanner.init(findViewById(android.R.id.content));
            // Nothing is read until btScan is pressed.
            scanner.setIsScanning(false);
        }
    }

    private void onScanClick() {
        if (scanner == null) {
            Util.requestInputFromUser(this, getString(R.string.LogisticTypeBarcode), InputType.TYPE_CLASS_TEXT, 0, null, input -> {
                if (!input.trim().isEmpty())
                    onBarcode(input.trim());
            }, null);
            return;
        }
        isScanning = !isScanning;
        scanner.setIsScanning(isScanning);
        if (isScanning) {
            scanner.open();
            scanner.readStart();
        } else {
            scanner.readStop();
        }
    }

    /**
     * The PAX scanner reports on its own thread, so every barcode is moved to the main thread.
     */
    @Override
    public void onBarcodeDetected(String scannedCode) {
        runOnUiThread(() -> onBarcode(scannedCode));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanner != null) {
            scanner.resume();
            if (isScanning)
                scanner.readStart();
        }
    }

    @Override
    protected void onPause() {
        if (scanner != null)
            scanner.close();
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
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    protected interface Result {
        void on(Object result);
    }

    /**
     * A listener that hands the result on and shows any error in an alert.
     */
    protected OnRequestListener request(Result result) {
        return new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                result.on(response);
            }

            @Override
            public void onError(String error) {
                Util.showSimpleAlert(BaseLogisticActivity.this, getString(R.string.GeneralError), error);
            }
        };
    }

    protected void showError(String message) {
        Util.showSimpleAlert(this, getString(R.string.GeneralError), message);
    }

    protected void showWrongBarcode(String barcode, String expected) {
        showError(getString(R.string.LogisticWrongBarcode, barcode, expected));
    }

    /**
     * Keeps the progress in the job's temp file, which JobActivity reads first when the job is
     * continued.
     */
    protected void saveJob(Job job) {
        try {
            job.saveToLocalTempFile(this);
        } catch (Exception ex) {
            Util.logException(ex);
            showError(getString(R.string.GeneralCannotSaveJobToLocal));
        }
    }

    /**
     * Ends the job on the server. Then the temp file goes, and the user is back at the main screen
     * that started the job, or else at the jobs list.
     */
    protected void finishJob(Job job) {
        job.EndTime = new Date();
        State.Instance.finishJob(this, job, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                job.deleteTempFile(BaseLogisticActivity.this);
                if (!getIntent().getBooleanExtra("IsStartedFromMainActivity", false))
                    startActivity(new Intent(BaseLogisticActivity.this, JobsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

            @Override
            public void onError(String error) {
                job.EndTime = null;
                showError(error);
            }
        });
    }
}
