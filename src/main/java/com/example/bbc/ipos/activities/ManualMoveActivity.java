/*
 * Builds a manual move job from scans. Each barcode is first looked up as a container, which is
 * appended to the job as a detail that has not moved yet. Only when that lookup finds nothing is
 * the barcode looked up as a location, which becomes the pending destination. move stamps that
 * destination on every unmoved detail, marks those details processed and clears the destination,
 * so one destination serves one batch. After every change the job is saved with saveJob, and show
 * rebuilds both lists, both counts, the guideline and the Finish state from the job.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.adapters.LoadedJobDetailsAdapter;
import com.example.bbc.adapters.MovedJobDetailsAdapter;
import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.JobDetail;
import com.example.bbc.dataModels.Location;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual move of containers (MOV job made on this terminal): scanned containers are loaded, a
 * scanned location becomes the destination, and Move moves the loaded containers there. The job
 * is the "Job" extra, or JobActivity.job when the job is continued.
 */
public class ManualMoveActivity extends BaseLogisticActivity {
    TextView tvGuideline, tvLoadedItems, tvMovedItems;
    Button btFinishJob;
    LoadedJobDetailsAdapter loadedAdapter;
    MovedJobDetailsAdapter movedAdapter;

    Job job;
    /**
     * The pending target for the next move. It stays null until a location is scanned and is
     * cleared again after each move.
     */
    Location destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_move);

        Job extra = (Job) getIntent().getSerializableExtra("Job");
        // The title line below reads the job at once, so either the extra or JobActivity.job has
        // to be set.
        job = extra != null ? extra : JobActivity.job;
        setTitle(job.JobId + " - " + job.getTypeString(this));

        tvGuideline = findViewById(R.id.tvGuideline);
        tvLoadedItems = findViewById(R.id.tvLoadedItems);
        tvMovedItems = findViewById(R.id.tvMovedItems);
        btFinishJob = findViewById(R.id.btFinishJob);
        loadedAdapter = new LoadedJobDetailsAdapter(this);
        movedAdapter = new MovedJobDetailsAdapter(this);
        ((ListView) findViewById(R.id.lvLoadedItems)).setAdapter(loadedAdapter);
        ((ListView) findViewById(R.id.lvMovedItems)).setAdapter(movedAdapter);
        findViewById(R.id.btMove).setOnClickListener(v -> move());
        btFinishJob.setOnClickListener(v -> finishJob(job));
        initScanner();
        // Drawn once before any scan, so a continued job shows the details it already has.
        show();
    }

    /**
     * A container's barcode loads it; otherwise a location's barcode makes it the destination.
     */
    @Override
    protected void onBarcode(String barcode) {
        // A container already loaded and still waiting to move is refused before any lookup. One
        // that was processed earlier falls through and is loaded again as a new detail.
        JobDetail loaded = job.getJobDetailForUDCSource(barcode);
        if (loaded != null && !loaded.IsProcessed) {
            Util.showToastMessage(this, getString(R.string.ManualMoveUDCAlreadyLoaded, barcode), Toast.LENGTH_SHORT);
            return;
        }
        // The container lookup runs first, and only a barcode that names no container goes on to
        // the location lookup. A code that matches both is therefore taken as a container.
        State.Instance.loadProductContainer(this, barcode, request(container -> {
            if (container != null) {
                job.addJobDetail((ProductContainer) container);
                saveJob(job);
                show();
                return;
            }
            State.Instance.loadLocation(this, barcode, request(location -> {
                if (location == null) {
                    showError(getString(R.string.LogisticBarcodeNotFound, barcode));
                } else {
                    // A later location scan simply replaces the pending destination. Nothing moves
                    // until Move is pressed.
                    destination = (Location) location;
                    show();
                }
            }));
        }));
    }

    private void move() {
        List<JobDetail> loaded = job.getUnmovedDetails();
        // Both checks run before anything changes, so a refused move leaves the job untouched.
        if (loaded.isEmpty()) {
            showError(getString(R.string.ManualMoveNoUDCLoaded));
            return;
        }
        if (destination == null) {
            showError(getString(R.string.ManualMoveNoDestination));
            return;
        }
        for (JobDetail jd : loaded) {
            jd.DestinationLocationBarcode = destination.Barcode;
            jd.DestinationLocationName = destination.Name;
            jd.IsProcessed = true;
        }
        // Clearing the destination means the next batch needs a fresh location scan. For example,
        // three loaded containers moved to a location leave a loaded count of 0, add 3 to the
        // moved count, and bring back the scan prompt.
        destination = null;
        saveJob(job);
        show();
    }

    private void show() {
        // The moved list is filtered here by IsProcessed, while the loaded list comes from
        // getUnmovedDetails.
        List<JobDetail> loaded = job.getUnmovedDetails(), moved = new ArrayList<>();
        for (JobDetail jd : job.JobDetails)
            if (jd.IsProcessed)
                moved.add(jd);
        loadedAdapter.setItems(loaded);
        loadedAdapter.notifyDataSetChanged();
        movedAdapter.setItems(moved);
        movedAdapter.notifyDataSetChanged();
        tvLoadedItems.setText(getString(R.string.ManualMoveLoaded, loaded.size()));
        tvMovedItems.setText(getString(R.string.ManualMoveMoved, moved.size()));
        // Finish is allowed only when nothing is loaded and waiting, which includes a job with no
        // details at all.
        btFinishJob.setEnabled(loaded.isEmpty());
        tvGuideline.setText(destination != null ? getString(R.string.ManualMoveGuideMove, loaded.size(), destination.Name)
                : getString(R.string.ManualMoveGuideScan));
    }
}
