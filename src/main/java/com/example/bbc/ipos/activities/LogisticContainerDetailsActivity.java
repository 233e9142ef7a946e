/*
 * Looks up each scanned barcode as a container through State and either shows that container in
 * the box view or reports that no container matched the barcode. The guideline asks for a
 * container scan, and each barcode starts a new lookup.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.example.bbc.customViews.BoxCustomView;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;

/**
 * Shows the content of a scanned container (UDC): its location, type and products.
 */
public class LogisticContainerDetailsActivity extends BaseLogisticActivity {
    BoxCustomView boxCustomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_container_details);

        setTitle(getString(R.string.LogisticContainerContent));
        boxCustomView = findViewById(R.id.boxCustomView);
        ((TextView) findViewById(R.id.tvGuideline)).setText(getString(R.string.JobScanUDC));
        initScanner();
    }

    @Override
    protected void onBarcode(String barcode) {
        // The lookup result arrives in the callback that request wraps. A null container means the
        // barcode matched none, and the screen keeps whatever the box view showed before.
        State.Instance.loadProductContainer(this, barcode, request(container -> {
            if (container == null)
                showError(getString(R.string.LogisticUDCNotFound, barcode));
            else
                boxCustomView.setProductContainer((ProductContainer) container);
        }));
    }
}
