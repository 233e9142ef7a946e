/*
 * Lists the jobs returned by the server and opens JobActivity for the job the user taps. The list
 * is reloaded in onResume and by the refresh button, and each response replaces the adapter's
 * contents. A failed load, or a null response, leaves the list empty.
 */
package com.example.bbc.ipos.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.bbc.adapters.JobsAdapter;
import com.example.bbc.dataModels.Job;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.List;

public class JobsActivity extends BaseAppCompatActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {
    ListView lvJobs;
    Button btRefresh;

    JobsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.GeneralJobs));

        bindControls();
        setAdapters();
        setListeners();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume also covers the first display after onCreate, and it fetches
        // the list again after the user returns from a job screen.
        super.onResume();
        loadJobs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        lvJobs = findViewById(R.id.lvJobs);
        btRefresh = findViewById(R.id.btRefresh);
    }

    private void setAdapters() {
        adapter = new JobsAdapter(this);
        lvJobs.setAdapter(adapter);
    }

    private void setListeners() {
        lvJobs.setOnItemClickListener(this);
        btRefresh.setOnClickListener(this);
    }

    private void loadJobs() {
        State.Instance.loadJobs(this, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                // A null response is treated as no jobs rather than as an error. The cast assumes
                // the service returns a List of Job.
                if (response != null) {
                    adapter.setJobs((List<Job>) response);
                } else {
                    adapter.clearJobs();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // The error string is wrapped in an Exception so it can go through
                // Util.logException.
                Util.logException(new Exception(error));
                Util.showSimpleAlert(JobsActivity.this, getString(R.string.GeneralError), getString(R.string.ErrorDefaultMessage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // The list is emptied on failure, so jobs from an earlier load are not left on
                // screen.
                adapter.clearJobs();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btRefresh) {
            loadJobs();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole Job is passed as a Serializable extra under "Job", the key JobActivity reads
        // in onCreate.
        Job job = (Job) adapter.getItem(position);
        Intent intent = new Intent(this, JobActivity.class);
        intent.putExtra("Job", job);
        startActivity(intent);
    }
}
