package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.customViews.BoxCustomView;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.dataModels.ProductContainerType;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Parser;
import com.example.bbc.utility.Util;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Goods check-in (CHK) of JobActivity.job: a scanned container (UDC) becomes the working container,
 * new or copied from the current one, and scanned products go into it when the entrance goods allow
 * them. Cancel undoes the last step; Finish sends the filled containers and ends the job.
 */
public class JobEditorActivity extends BaseLogisticActivity {
    /** The container types a check-in may create. */
    private static final ProductContainer.Types[] UDC_TYPES = {ProductContainer.Types.Default, ProductContainer.Types.Storage, ProductContainer.Types.IndivisibleStorage};

    TextView tvSupplierName, tvDocumentInfo, tvTotalUDCsCount, tvTotalItemsCount, tvLastScannedBarcode;
    BoxCustomView boxCustomView;
    Job job;

    /** The job as it was before each step, the last step first. */
    final Deque<String> steps = new ArrayDeque<>();

    private interface Step {
        void run() throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_editor);

        job = JobActivity.job;
        setTitle(job.JobId + " - " + job.getTypeString(this));

        tvSupplierName = findViewById(R.id.tvSupplierName);
        tvDocumentInfo = findViewById(R.id.tvDocumentInfo);
        tvTotalUDCsCount = findViewById(R.id.tvTotalUDCsCount);
        tvTotalItemsCount = findViewById(R.id.tvTotalItemsCount);
        tvLastScannedBarcode = findViewById(R.id.tvLastScannedBarcode);
        boxCustomView = findViewById(R.id.boxCustomView);
        findViewById(R.id.btCancelOperation).setOnClickListener(v -> undo());
        findViewById(R.id.btFinishJob).setOnClickListener(v -> {
            // This runs outside step, so dropping empty containers leaves no undo entry.
            job.removeEmptyContainers();
            finishJob(job);
        });
        initScanner();

        tvSupplierName.setText(job.getSupplierName());
        tvDocumentInfo.setText(job.getDocumentInfo());
        refresh();
    }

    /**
     * This is called after every step and undo, because the guide, the counts and the box all
     * follow the job.
     */
    private void refresh() {
        getSupportActionBar().setSubtitle(job.getGuide(this));
        tvTotalUDCsCount.setText(getString(R.string.JobEditorUDCsCount, job.getUDCsCount()));
        tvTotalItemsCount.setText(getString(R.string.JobEditorItemsCount, job.getTotalScannedItemsCount(), job.getTotalExpectedItemsCount()));
        boxCustomView.setJob(job);
    }

    /**
     * A container of the job becomes the working one again; any other barcode is decoded: a
     * product goes into the working container, an unknown barcode is a new container.
     */
    @Override
    protected void onBarcode(String barcode) {
        tvLastScannedBarcode.setText(barcode);
        if (job.containsUDC(barcode)) {
            // This goes through step like any other change, so reselecting a container can also be
            // undone. No type is passed because the container already exists in the job.
            step(() -> job.addUDC(barcode, null));
            return;
        }
        State.Instance.decodeBarcode(this, new DecodeBarcodeRequest(barcode), request(response -> {
            DecodeBarcodeResult result = (DecodeBarcodeResult) response;
            // A result code other than "OK" means an invalid barcode, whatever result type came
            // back.
            if (!"OK".equals(result.ResultCode))
                showError(getString(R.string.GeneralInvalidBarcode));
            else if (result.getResultType() == DecodeBarcodeResult.ResultTypes.Product)
                addProduct(result.BarcodeInfo);
            else if (result.getResultType() == DecodeBarcodeResult.ResultTypes.None)
                addUDC(barcode);
            else
                showError(getString(R.string.GeneralInvalidBarcode));
        }));
    }

    private void addProduct(WSBarcodeInfo info) {
        ProductContainer pc = job.getWorkingProductContainer();
        if (pc == null) {
            showError(getString(R.string.JobScanUDC));
        } else if (!pc.isProductAllowed(info, job.EntranceGoods)) {
            showError(getString(R.string.JobEditorProductNotAllowed, info.Name));
        } else {
            // The image is not kept in the job file.
            info.ImageIcon = null;
            step(() -> pc.addProduct(info));
        }
    }

    /**
     * When the working container holds products, the new one may take a copy of them.
     */
    private void addUDC(String barcode) {
        ProductContainer pc = job.getWorkingProductContainer();
        // The copy question is asked only when the working container already holds products. Yes
        // copies it into the new container; No goes on to a plain new container of a chosen type.
        if (pc != null && pc.ProductContainerDetails.size() > 0)
            Util.showYesNoAlert(this, getString(R.string.GeneralInformation), getString(R.string.JobEditorDuplicateUDC, pc.Barcode, barcode),
                    (dialog, which) -> step(() -> job.duplicateUDC(barcode)),
                    (dialog, which) -> chooseUDCType(barcode));
        else
            chooseUDCType(barcode);
    }

    private void chooseUDCType(String barcode) {
        String[] names = new String[UDC_TYPES.length];
        for (int i = 0; i < names.length; i++)
            names[i] = ProductContainerType.getCodeString(this, ProductContainerType.getCodeForType(UDC_TYPES[i]));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.JobEditorChooseUDCType))
                .setItems(names, (dialog, which) -> step(() -> job.addUDC(barcode, UDC_TYPES[which])))
                .setNegativeButton(getString(R.string.GeneralCancel), null)
                .show();
    }

    /**
     * The job's JSON is taken before the step runs and pushed only once the step returns without
     * throwing. Each undo entry is therefore the job as it was before one completed step, and a
     * step that throws adds no entry.
     */
    private void step(Step step) {
        String before = Parser.toJson(job);
        try {
            step.run();
        } catch (Exception ex) {
            Util.logException(ex);
            showError(getString(R.string.ErrorDefaultMessage));
            return;
        }
        steps.push(before);
        saveJob(job);
        refresh();
    }

    private void undo() {
        if (steps.isEmpty())
            return;
        // The screen's field and JobActivity.job are replaced together, so both keep referring to
        // the same restored job. The restored job is saved at once, so the saved job matches what
        // is shown.
        job = JobActivity.job = new Parser<Job>().parse(steps.pop(), Job.class);
        saveJob(job);
        refresh();
    }
}
