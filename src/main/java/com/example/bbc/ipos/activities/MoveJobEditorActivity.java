/*
 * Walks a prepared move job one detail at a time. next takes the first unmoved detail and clears
 * the source flag. A scan of any unmoved container makes it current with its source counted as
 * scanned. After that, only the current detail's destination location marks it processed, saves
 * the job and advances. show draws the current detail, or the done state with Finish enabled once
 * detail is null. The "Type" extra "UDC" only hides the product and destination-container lines.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.JobDetail;
import com.example.bbc.ipos.R;

import java.util.List;

/**
 * Move job (MOV) of JobActivity.job with its details: each container still to move is scanned,
 * then its destination location, which marks it moved. Finish ends the job once all are moved.
 */
public class MoveJobEditorActivity extends BaseLogisticActivity {
    TextView tvGuideline, tvSourceUDC, tvSourceUDCBarcode, tvSourceLocation, tvDestinationLocation;
    View cvCurrentItem, cvDestination;
    Button btFinishJob;

    Job job;
    /** The detail being moved, null when all are. */
    JobDetail detail;
    /**
     * True once the current detail's container has been scanned. next resets it, so each detail
     * needs its container scan before its location scan.
     */
    boolean isSourceScanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_job_editor);

        job = JobActivity.job;
        setTitle(job.JobId + " - " + job.getTypeString(this));
        tvGuideline = findViewById(R.id.tvGuideline);
        tvSourceUDC = findViewById(R.id.tvSourceUDC);
        tvSourceUDCBarcode = findViewById(R.id.tvSourceUDCBarcode);
        tvSourceLocation = findViewById(R.id.tvSourceLocation);
        tvDestinationLocation = findViewById(R.id.tvDestinationLocation);
        cvCurrentItem = findViewById(R.id.cvCurrentItem);
        cvDestination = findViewById(R.id.cvDestination);
        btFinishJob = findViewById(R.id.btFinishJob);
        btFinishJob.setOnClickListener(v -> finishJob(job));
        initScanner();

        // A whole container moves: the product and destination container lines stay empty.
        if ("UDC".equals(getIntent().getStringExtra("Type")))
            for (int id : new int[]{R.id.tvProductCode, R.id.tvProductBarcode, R.id.tvProductDescription, R.id.tvSize, R.id.tvQuantity,
                    R.id.tvDestinationUDS, R.id.tvDestinationUDSBarcode})
                findViewById(id).setVisibility(View.GONE);
        // next chooses the first detail before the screen is first drawn.
        next();
    }

    private void next() {
        List<JobDetail> unmoved = job.getUnmovedDetails();
        // Takes the first detail that getUnmovedDetails returns. An empty list sets detail to
        // null, and show then displays the finished state.
        detail = unmoved.isEmpty() ? null : unmoved.get(0);
        isSourceScanned = false;
        show();
    }

    /**
     * Any container still to move may be scanned first; after it, only its destination counts.
     */
    @Override
    protected void onBarcode(String barcode) {
        // The container check comes first, so scanning another unmoved container at any moment
        // switches to it, even halfway through the current detail.
        JobDetail scanned = job.getJobDetailForUDCSource(barcode);
        if (scanned != null && !scanned.IsProcessed) {
            detail = scanned;
            isSourceScanned = true;
            show();
        } else if (detail == null) {
            // With nothing left to move, any other barcode is ignored.
            return;
        } else if (!isSourceScanned) {
            // Before a source scan, a barcode that is not an unmoved container is reported against
            // the current detail's container.
            showWrongBarcode(barcode, detail.SourceProductContainerBarcode);
        } else if (barcode.equals(detail.DestinationLocationBarcode)) {
            // Only the expected location marks the detail moved. The job is saved before next
            // picks the following detail.
            detail.IsProcessed = true;
            saveJob(job);
            next();
        } else {
            showWrongBarcode(barcode, detail.DestinationLocationBarcode);
        }
    }

    private void show() {
        // Finish stays disabled while any detail is current.
        btFinishJob.setEnabled(detail == null);
        cvCurrentItem.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        cvDestination.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        if (detail == null) {
            tvGuideline.setText(getString(R.string.LogisticJobDone));
            return;
        }
        tvSourceUDC.setText(detail.SourceProductContainerName);
        tvSourceUDCBarcode.setText(detail.SourceProductContainerBarcode);
        tvSourceLocation.setText(detail.SourceLocationName);
        tvDestinationLocation.setText(detail.DestinationLocationName);
        // The prompt follows the same stage as onBarcode: the container first, then its
        // destination location.
        tvGuideline.setText(isSourceScanned ? getString(R.string.LogisticScanLocation, detail.DestinationLocationBarcode)
                : getString(R.string.LogisticScanUDC, detail.SourceProductContainerBarcode));
    }
}
