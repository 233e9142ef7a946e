/*
 * Shows one job passed in through the intent and lets the user start it or resume it, then fetches
 * the job's type-specific details and opens the matching editor screen. The static job field is
 * the shared record: onCreate fills it from the intent, startJob and the detail loaders change it
 * and write it to a local file, and continueJob replaces it with the copy parsed back from that
 * file. A new job goes through startJob, the server start request, a local save, loadJobDetails
 * and then goToJobEditorActivity. A started job goes through continueJob, which loads details only
 * when the saved copy still lacks them. The type strings CHK, PCK and MOV choose both the request
 * sent and the target screen.
 */
package com.example.bbc.ipos.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.bbc.dataModels.DefaultJobRequest;
import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.StartJobRequest;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Parser;
import com.example.bbc.utility.Util;

import java.util.Calendar;
import java.util.List;

public class JobActivity extends BaseAppCompatActivity implements View.OnClickListener {
    Button btStartJob, btContinueJob;
    TextView tvJobInfo, tvJobDescription;

    /**
     * Static, so it outlives this activity instance and is what the request callbacks below read
     * and change; it is reassigned from the intent on each onCreate and from the local file in
     * continueJob.
     */
    public static Job job;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindControls();
        setListeners();

        // The Job arrives as a Serializable extra under the key "Job", which is the key the jobs
        // list screen uses; loadDataInControls dereferences job, so it needs that extra to be
        // present.
        Intent intent = getIntent();
        if (intent != null) {
            job = (Job) intent.getSerializableExtra("Job");
            loadDataInControls();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        tvJobInfo = findViewById(R.id.tvJobInfo);
        tvJobDescription = findViewById(R.id.tvJobDescription);
        btStartJob = findViewById(R.id.btStartJob);
        btContinueJob = findViewById(R.id.btContinueJob);
    }

    private void setListeners() {
        btStartJob.setOnClickListener(this);
        btContinueJob.setOnClickListener(this);
    }

    /**
     * Also called after a successful start, so the buttons switch from Start to Continue without
     * reopening the screen.
     */
    private void loadDataInControls() {
        setTitle(job.JobId.toString() + " - " + job.getTypeString(JobActivity.this));

        String info = job.getInfo();
        // A missing or empty info string hides the view entirely rather than showing a blank line.
        if (info == null || info.equals("")) {
            tvJobInfo.setVisibility(View.GONE);
        } else {
            tvJobInfo.setText(job.getInfo());
        }

        tvJobDescription.setText(job.Description);

        // At most one of the two buttons is ever visible, and a terminated job shows neither, so
        // it can only be viewed.
        if (job.StartTime == null) { //Not started
            btStartJob.setVisibility(View.VISIBLE);
            btContinueJob.setVisibility(View.GONE);
        } else {
            if (job.EndTime == null) { //Started but not terminated
                btStartJob.setVisibility(View.GONE);
                btContinueJob.setVisibility(View.VISIBLE);
            } else { //Terminated
                btStartJob.setVisibility(View.GONE);
                btContinueJob.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the action.
        int id = v.getId();
        if (id == R.id.btStartJob) {
            startJob();
        } else if (id == R.id.btContinueJob) {
            continueJob();
        }
    }

    private void startJob() {
        // The start time and this terminal's register are written onto the shared job before the
        // request, so the request, the later local save and the continue check all see the same
        // values.
        try {
            //Start job
            job.StartTime = Calendar.getInstance().getTime();
            // continueJob later refuses the job when this value differs from the current
            // terminal's cashRegister.
            job.ScannerId = Settings.Instance.cashRegister;

            StartJobRequest startJobRequest = new StartJobRequest();
            startJobRequest.StoreId = Settings.Instance.storeId;
            startJobRequest.JobId = job.JobId;
            startJobRequest.ScannerId = job.ScannerId;
            startJobRequest.StartTime = job.StartTime;

            // The request is asynchronous; everything after a successful start happens inside
            // onSuccessfulResponse.
            State.Instance.startJob(JobActivity.this, startJobRequest, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                    // The job is saved before details are fetched, so continueJob, which refuses
                    // jobs with no local file, can resume it even if the detail load fails. Any
                    // exception from saving, refreshing the controls or starting the detail load
                    // ends in the same cannot-save alert.
                    try {
                        //Save job to local
                        job.saveToLocalPersistentFile(JobActivity.this);
                        loadDataInControls();
                        loadJobDetails();
                    } catch (Exception ex) {
                        Util.logException(ex);
                        Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralCannotSaveJobToLocal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralCannotCommunicateWithTheServer), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } catch (Exception ex) {
            // Catches only failures raised while building and sending the request; server failures
            // arrive through onError instead.
            Util.logException(ex);
            Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.ErrorDefaultMessage), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Fetches the detail list for the job's type from the server, stores it on the shared job,
     * saves the job locally again and opens the editor. A CHK job also needs EntranceGoods and a
     * PCK job needs a DestinationProductContainer. A job that fails those checks, or has any other
     * type, only gets the invalid-type alert; for example, a PCK job with a null container reaches
     * that alert even when shouldLoadJobDetails returned true.
     */
    private void loadJobDetails() {
        //Check with the web service to load job details
        if (job.Type.equals("CHK") && job.EntranceGoods != null) {
            // CHK details are looked up by the EntranceGoods id rather than the job id, and are
            // stored in job.EntranceGoods.EntranceGoodsDetails.
            State.Instance.loadEntranceGoodsDetails(JobActivity.this, job.EntranceGoods.EntranceGoodsId, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                    try {
                        List details = (List) response;
                        // An empty list is reported and the editor is not opened. The job stays
                        // saved without details, so the next continue tries the load again.
                        if (details.size() == 0) {
                            Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralNoEntranceGoodsDetailFound), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            //Save job details to local file
                            job.EntranceGoods.EntranceGoodsDetails = details;
                            // Saved before navigating, so a later continue finds the details in
                            // the file and skips this request.
                            job.saveToLocalPersistentFile(JobActivity.this);
                            goToJobEditorActivity();
                        }
                    } catch (Exception ex) {
                        Util.logException(ex);
                        Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralCannotSaveJobToLocal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.DefaultErrorMessage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else if (job.Type.equals("PCK") && job.DestinationProductContainer != null) {
            // Picking and move jobs build the same store-id and job-id request, but they call
            // different services, and the resulting lists are stored in PickingItems or JobDetails
            // respectively.
            DefaultJobRequest request = new DefaultJobRequest();
            request.StoreId = Settings.Instance.storeId;
            request.JobId = job.JobId;

            State.Instance.routePickingJob(JobActivity.this, request, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                    try {
                        List pickingItems = (List) response;
                        // As in the CHK branch, an empty list leaves PickingItems unset, so
                        // continuing later repeats the request.
                        if (pickingItems.size() == 0) {
                            Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralNoPickingItemFound), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            //Save job details to local file
                            job.PickingItems = pickingItems;
                            job.saveToLocalPersistentFile(JobActivity.this);
                            goToJobEditorActivity();
                        }
                    } catch (Exception ex) {
                        Util.logException(ex);
                        Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralCannotSaveJobToLocal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralCannotCommunicateWithTheServer), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else if (job.Type.equals("MOV")) {
            // Move jobs use the generic job-details service with the same kind of request.
            DefaultJobRequest request = new DefaultJobRequest();
            request.StoreId = Settings.Instance.storeId;
            request.JobId = job.JobId;

            State.Instance.loadJobDetails(JobActivity.this, request, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                    try {
                        List details = (List) response;
                        if (details.size() == 0) {
                            Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralNoJobDetailsFound), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            //Save job details to local file
                            job.JobDetails = details;
                            job.saveToLocalPersistentFile(JobActivity.this);
                            goToJobEditorActivity();
                        }
                    } catch (Exception ex) {
                        Util.logException(ex);
                        Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralCannotSaveJobToLocal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralCannotCommunicateWithTheServer), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            });

        } else {
            Util.showSimpleAlert(JobActivity.this, getString(R.string.GeneralError), getString(R.string.GeneralInvalidJobType), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Picks the editor screen from the job type; an unknown type returns without navigating. For
     * MOV, equal CreateTime and StartTime open ManualMoveActivity and different times open
     * MoveJobEditorActivity, and both receive the same two extras.
     */
    private void goToJobEditorActivity() {
        Intent intent;
        if (job.Type.equals("CHK")) {
            intent = new Intent(JobActivity.this, JobEditorActivity.class);
        } else if (job.Type.equals("PCK")) {
            intent = new Intent(JobActivity.this, PickingJobEditorActivity.class);
        } else if (job.Type.equals("MOV")) {
            if (job.CreateTime.equals(job.StartTime)) {
                intent = new Intent(this, ManualMoveActivity.class);
            } else {
                intent = new Intent(JobActivity.this, MoveJobEditorActivity.class);
            }

            // Only the MOV targets receive these extras; the CHK and PCK editors are started with
            // none.
            intent.putExtra("Type", "UDC");
            intent.putExtra("IsStartedFromMainActivity", false);
        } else {
            return;
        }

        startActivity(intent);
    }

    /**
     * Resumes a job that has already been started. The job must have been started on this terminal
     * and saved locally; the saved copy then replaces the in-memory job before the code decides
     * whether details still need fetching.
     */
    private void continueJob() {
        try{
            // A job started on another register shows that register's id in the message, and
            // nothing is changed.
            if(!Settings.Instance.cashRegister.equals(job.ScannerId)){
                Util.showSimpleAlert(this,
                        getString(R.string.GeneralError),
                        getString(R.string.JobActivityJobStartedOnOtherTerminal, job.ScannerId));
                return;
            }

            if(!job.isSavedToLocal(this)){
                Util.showSimpleAlert(this, getString(R.string.GeneralError), getString(R.string.JobActivityNoFileFound));
                return;
            }

            // The local file takes precedence over the intent's copy, so details fetched earlier
            // are reused instead of being requested again.
            String jsonJob = job.readJsonFromLocalPersistentFile(this);
            job = new Parser<Job>().parse(jsonJob, Job.class);

            if (shouldLoadJobDetails()) {
                loadJobDetails();
            } else {
                goToJobEditorActivity();
            }
        } catch (Exception ex){
            Util.logException(ex);

            // An exception with a null or empty message falls back to the generic error text.
            String msg = ex.getMessage();
            if(msg == null || msg.equals("")){
                msg = getString(R.string.ErrorDefaultMessage);
            }

            Util.showSimpleAlert(this, getString(R.string.GeneralError), msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns true when the saved job still lacks the detail list for its type. CHK also needs
     * EntranceGoods to be present, and PCK checks only PickingItems. MOV also needs CreateTime to
     * differ from StartTime. For example, a MOV job with empty JobDetails and equal times returns
     * false and goes straight to ManualMoveActivity without any details fetched.
     */
    private boolean shouldLoadJobDetails(){
        if (job.Type.equals("CHK") && job.EntranceGoods != null &&
                (job.EntranceGoods.EntranceGoodsDetails == null || job.EntranceGoods.EntranceGoodsDetails.size() == 0)) {
            return true;
        }

        if(job.Type.equals("PCK") &&
                (job.PickingItems == null || job.PickingItems.size() == 0)){
            return true;
        }

        return job.Type.equals("MOV") &&
                (job.JobDetails == null || job.JobDetails.size() == 0) &&
                !job.CreateTime.equals(job.StartTime);
    }
}
