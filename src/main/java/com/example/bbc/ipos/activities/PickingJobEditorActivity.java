/*
 * Runs a picking job as a three-stage cycle per item, tracked by item and isSourceScanned. The
 * source container is scanned first, then the product once per piece until CurrentQuantity reaches
 * PickQuantity, then the job's working container. At that point job.goToNextPickingItem returns
 * the next item or null. Every accepted scan saves the job and redraws through show, while a wrong
 * barcode only reports the expected one. cancelOperation either restarts the current item or steps
 * back to the previous one and takes that item's pieces out of the working container.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.JobContainer;
import com.example.bbc.dataModels.PickingItem;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.dataModels.ProductContainerDetail;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;

import java.util.ArrayList;

/**
 * Picking (PCK) of JobActivity.job along its route: for each item the source container is
 * scanned, then the product once per piece, then the job's destination container (its
 * ProductContainers), which takes the picked pieces. Finish ends the job once every item is picked.
 */
public class PickingJobEditorActivity extends BaseLogisticActivity {
    TextView tvGuideline, tvInfo, tvLocation, tvSourceUDC, tvSourceUDCBarcode, tvSourceUDCType, tvSourceUDCItemsCount,
            tvProductId, tvProductCode, tvProductBarcode, tvProductDescription, tvColor, tvSize, tvQuantity, tvCurrentQuantity,
            tvPickingQuantities, tvDestinationLocation, tvDestinationUDS, tvDestinationUDSBarcode, tvDestinationUDSQuantity;
    View cvPickingSource, cvPickingItem;
    Button btFinishJob;

    Job job;
    /** The item being picked, null when all are. */
    PickingItem item;
    /**
     * It is false at the start of each item, on opening and after a cancel, so work always resumes
     * by scanning the source container.
     */
    boolean isSourceScanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_job_editor);

        job = JobActivity.job;
        setTitle(job.JobId + " - " + job.getTypeString(this));
        bindControls();
        findViewById(R.id.btCancelOperation).setOnClickListener(v -> cancelOperation());
        btFinishJob.setOnClickListener(v -> finishJob(job));
        initScanner();

        // The job's own container is the destination of every piece.
        if (job.JobContainers.isEmpty()) {
            JobContainer jc = new JobContainer();
            jc.JobId = job.JobId;
            jc.ProductContainer = job.DestinationProductContainer;
            jc.ProductContainer.IsWorkingContainer = true;
            job.JobContainers.add(jc);
        }
        // Resumes at the job's last picking item; a null result shows the job as done.
        item = job.getLastPickingItem();
        tvInfo.setText(job.getDocumentInfo());
        show();
    }

    private void bindControls() {
        tvGuideline = findViewById(R.id.tvGuideline);
        tvInfo = findViewById(R.id.tvInfo);
        tvLocation = findViewById(R.id.tvLocation);
        tvSourceUDC = findViewById(R.id.tvSourceUDC);
        tvSourceUDCBarcode = findViewById(R.id.tvSourceUDCBarcode);
        tvSourceUDCType = findViewById(R.id.tvSourceUDCType);
        tvSourceUDCItemsCount = findViewById(R.id.tvSourceUDCItemsCount);
        tvProductId = findViewById(R.id.tvProductId);
        tvProductCode = findViewById(R.id.tvProductCode);
        tvProductBarcode = findViewById(R.id.tvProductBarcode);
        tvProductDescription = findViewById(R.id.tvProductDescription);
        tvColor = findViewById(R.id.tvColor);
        tvSize = findViewById(R.id.tvSize);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvCurrentQuantity = findViewById(R.id.tvCurrentQuantity);
        tvPickingQuantities = findViewById(R.id.tvPickingQuantities);
        tvDestinationLocation = findViewById(R.id.tvDestinationLocation);
        tvDestinationUDS = findViewById(R.id.tvDestinationUDS);
        tvDestinationUDSBarcode = findViewById(R.id.tvDestinationUDSBarcode);
        tvDestinationUDSQuantity = findViewById(R.id.tvDestinationUDSQuantity);
        cvPickingSource = findViewById(R.id.cvPickingSource);
        cvPickingItem = findViewById(R.id.cvPickingItem);
        btFinishJob = findViewById(R.id.btFinishJob);
    }

    @Override
    protected void onBarcode(String barcode) {
        // No current item means picking is over, so every scan is ignored.
        if (item == null)
            return;
        // The destination is the working container rather than a value of the item, so every item
        // ends in the same container.
        String source = item.SourceProductContainer.Barcode, destination = job.getWorkingProductContainer().Barcode;
        if (!isSourceScanned) {
            if (!barcode.equals(source)) {
                showWrongBarcode(barcode, source);
                return;
            }
            isSourceScanned = true;
        } else if (item.CurrentQuantity < item.PickQuantity) {
            if (!barcode.equals(item.ProductBarcode)) {
                showWrongBarcode(barcode, item.ProductBarcode);
                return;
            }
            item.CurrentQuantity++;
        } else if (barcode.equals(destination)) {
            // goToNextPickingItem takes the finished item and returns the one to work on, or null
            // when none is left. The source flag drops so that the new item starts at its
            // container.
            item = job.goToNextPickingItem(item);
            isSourceScanned = false;
        } else {
            showWrongBarcode(barcode, destination);
            return;
        }
        // The job is saved after every accepted scan. Wrong scans return earlier and change
        // nothing.
        saveJob(job);
        show();
    }

    /**
     * Starts the current item again; an item not begun yet gives way to the previous one, whose
     * pieces leave the destination container.
     */
    private void cancelOperation() {
        // Steps back when every item is done, or when the current item has no source scan and no
        // pieces yet; otherwise only the current item restarts. If all are done, the last item of
        // PickingItems is taken; if not, getPreviousLastPickingItem supplies the earlier item.
        if (item == null || (!isSourceScanned && item.CurrentQuantity == 0)) {
            PickingItem previous = item == null ? job.PickingItems.get(job.PickingItems.size() - 1) : job.getPreviousLastPickingItem(item);
            // With no earlier item, for instance an untouched first item, nothing changes.
            if (previous == null)
                return;
            ProductContainer pc = job.getWorkingProductContainer();
            // Loops over a copy, so removeDetail can change the container's list without upsetting
            // the iteration. Details are matched by PickingDetailId.
            for (ProductContainerDetail detail : new ArrayList<>(pc.ProductContainerDetails))
                if (previous.PickingDetailId.equals(detail.PickingDetailId))
                    pc.removeDetail(detail);
            previous.IsProcessed = false;
            // resetLastPickingItem runs before the flag is set on previous, so previous ends up
            // flagged.
            job.resetLastPickingItem();
            previous.IsLastPickingItem = true;
            item = previous;
        }
        // In either case the item starts again from its source container with no pieces counted.
        item.CurrentQuantity = 0;
        isSourceScanned = false;
        saveJob(job);
        show();
    }

    private void show() {
        ProductContainer destination = job.getWorkingProductContainer();
        // Finish depends on isPickingFinished, not on item being null.
        btFinishJob.setEnabled(job.isPickingFinished());
        tvPickingQuantities.setText(job.getTotalScannedItemsCount() + "/" + job.getTotalExpectedItemsCount());
        // With no default packing location the destination location line is left empty.
        tvDestinationLocation.setText(State.Instance.defaultPackingLocation == null ? "" : State.Instance.defaultPackingLocation.Name);
        tvDestinationUDS.setText(destination.ProductContainerName);
        tvDestinationUDSBarcode.setText(destination.Barcode);
        tvDestinationUDSQuantity.setText(String.valueOf(destination.getProductsCount()));

        cvPickingSource.setVisibility(item == null ? View.GONE : View.VISIBLE);
        cvPickingItem.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            tvGuideline.setText(getString(R.string.LogisticJobDone));
            return;
        }
        ProductContainer source = item.SourceProductContainer;
        tvLocation.setText(source.Location != null ? source.Location.Name : source.LocationName);
        tvSourceUDC.setText(source.ProductContainerName);
        tvSourceUDCBarcode.setText(source.Barcode);
        // A container with no type id shows empty text, and getTypeString is not called.
        tvSourceUDCType.setText(source.ProductContainerTypeId == null ? "" : source.getTypeString(this));
        tvSourceUDCItemsCount.setText(String.valueOf(source.getProductsCount()));
        // Without BarcodeInfo, the product lines are filled from a new WSBarcodeInfo's default
        // fields.
        WSBarcodeInfo product = item.BarcodeInfo != null ? item.BarcodeInfo : new WSBarcodeInfo();
        tvProductId.setText(product.ProductId);
        tvProductCode.setText(product.Code);
        tvProductDescription.setText(product.Name);
        tvColor.setText(product.ColorName);
        tvSize.setText(product.SizeCode);
        tvProductBarcode.setText(item.ProductBarcode);
        tvQuantity.setText(String.valueOf(item.PickQuantity));
        tvCurrentQuantity.setText(String.valueOf(item.CurrentQuantity));
        // The prompt follows the same three stages as onBarcode.
        tvGuideline.setText(!isSourceScanned ? getString(R.string.LogisticScanUDC, source.Barcode)
                : item.CurrentQuantity < item.PickQuantity ? getString(R.string.PickingJobEditorScanProduct, item.ProductBarcode)
                : getString(R.string.LogisticScanUDC, destination.Barcode));
    }
}
