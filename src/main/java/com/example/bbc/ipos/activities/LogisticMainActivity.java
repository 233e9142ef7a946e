/*
 * Main menu for the logistic mode, showing device info, a live job count and buttons for jobs,
 * container moves and container content. onCreate binds the buttons to this activity as click
 * listener, makes sure a "Logistic" folder exists under external files, asks for the camera
 * permission and starts two background loads through State.Instance. The Move UDC button creates a
 * "MOV" job on the server, saves it locally and opens ManualMoveActivity with it, optionally after
 * asking the user for a description. Logging out clears the stored password, reloads Settings,
 * replaces State.Instance and returns to LoginActivity.
 */
package com.example.bbc.ipos.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.Location;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class LogisticMainActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LogisticMainActivity";
    /**
     * Tags the camera permission request so onRequestPermissionsResult can tell its own result
     * apart; any other code is passed to the superclass.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;

    Button btJobs;
    Button btMoveUDC;
    Button btUDCContent;
    TextView tvDeviceInfo;

    /**
     * Last count reported by State.countJobs, used only for the Jobs button label; an error resets
     * it to 0.
     */
    int jobsCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_main);

        setTitle(getString(R.string.GeneralLogistic));

        bindControls();
        setListeners();

        // The label is shown only when both values are set, e.g. register 3 and user "user1" give
        // "T3 - user1"; otherwise the layout's text stays.
        if (Settings.Instance.cashRegister != null && Settings.Instance.username != null)
            tvDeviceInfo.setText(String.format("T%1$d - %2$s", Settings.Instance.cashRegister, Settings.Instance.username));

        // A failure here does not stop setup: the exception is logged, an alert is shown and the
        // rest of onCreate still runs.
        try {
            Util.createDirectoryIfNotExists(this.getExternalFilesDir(null), "Logistic");
        } catch (Exception ex) {
            Util.logException(ex);
            Util.showSimpleAlert(
                    this, getString(R.string.GeneralError),
                    getString(R.string.GeneralCouldNotCreateLocalDirectory),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
        }

        // The permission request runs asynchronously, so the two loads below start without waiting
        // for the user's answer.
        checkPermissions();
        loadProductContainerTypes();
        getDefaultPackingLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume rather than onCreate updates the count each time the user comes
        // back from the jobs list or a finished move.
        countJobs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logistic_main_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btLogOut) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            // Writing a null string removes the key, and commit() writes synchronously, so
            // loadSettings on the next lines already sees no password.
            editor.putString(Settings.PASSWORD_KEY, null);
            editor.commit();

            Settings.Instance.loadSettings(getApplicationContext());
            // A fresh State drops anything cached for the logged out user, such as the default
            // packing location.
            State.Instance = new State();

            goToLoginActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void goToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Finishing before starting the login screen removes this menu from the back stack, so
        // Back from login cannot return to it.
        this.finish();
        startActivity(intent);
    }

    private void getDefaultPackingLocation() {
        String defaultPackingLocationBarcode = Settings.Instance.storeSetup.DefaultPackingLocation;
        // With no barcode configured nothing is requested and
        // State.Instance.defaultPackingLocation keeps its current value.
        if (defaultPackingLocationBarcode == null || defaultPackingLocationBarcode.equals(""))
            return;

        State.Instance.loadLocation(this, defaultPackingLocationBarcode, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                // A successful response with null data means the barcode matched no location,
                // which is reported with the barcode in the message.
                if (data != null)
                    State.Instance.defaultPackingLocation = (Location) data;
                else {
                    Util.showSimpleAlert(
                            LogisticMainActivity.this,
                            getString(R.string.GeneralError), getString(R.string.GeneralNoLocationFoundWithBarcode, defaultPackingLocationBarcode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                }
            }

            @Override
            public void onError(String errorMessage) {
                Util.showSimpleAlert(
                        LogisticMainActivity.this,
                        getString(R.string.GeneralError),
                        getString(R.string.LogisticMainActivityCoudNotLoadDefaultPackingLocation),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
            }
        });
    }

    private void bindControls() {
        btJobs = findViewById(R.id.btJobs);
        btMoveUDC = findViewById(R.id.btMoveUDC);
        btUDCContent = findViewById(R.id.btUDCContent);
        tvDeviceInfo = findViewById(R.id.tvDeviceInfo);
    }

    private void setListeners() {
        btJobs.setOnClickListener(this);
        btMoveUDC.setOnClickListener(this);
        btUDCContent.setOnClickListener(this);
    }

    private void countJobs() {
        State.Instance.countJobs(this, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                // A null result leaves both jobsCount and the button label as they were.
                if (data != null) {
                    // The cast unboxes the response, so the listener must deliver an Integer here.
                    jobsCount = (int) data;
                    btJobs.setText(getString(R.string.GeneralJobs) + ": " + jobsCount);
                }
            }

            @Override
            public void onError(String errorMessage) {
                jobsCount = 0;
                btJobs.setText(getString(R.string.GeneralJobs) + ": " + jobsCount);
                Util.showSimpleAlert(
                        LogisticMainActivity.this,
                        getString(R.string.GeneralError), getString(R.string.GeneralCouldNotLoadTheJobs),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }
                );

            }
        });
    }

    /**
     * Only failures are acted on here; a successful result is not used by this activity.
     */
    private void loadProductContainerTypes() {
        State.Instance.loadProductContainerTypes(
                this,
                new OnRequestListener() {
                    @Override
                    public void onSuccessfulResponse(Object data, State.RequestType requestType) {

                    }

                    @Override
                    public void onError(String errorMessage) {
                        Util.showSimpleAlert(
                                LogisticMainActivity.this,
                                getString(R.string.GeneralError),
                                getString(R.string.DefaultErrorMessage),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btJobs) {
            goToJobsActivity();
        } else if (id == R.id.btMoveUDC) {
            // With descriptions turned off the job is created at once with the fixed text "Manual
            // Job".
            if (Settings.Instance.requestJobDescription)
                showJobDescriptionTextAlert();
            else
                createMoveUDCJob("Manual Job");
        } else if (id == R.id.btUDCContent) {
            goToUDCContentActivity();
        }
    }

    private void goToJobsActivity() {
        Intent intent = new Intent(this, JobsActivity.class);
        startActivity(intent);
    }

    private void goToUDCContentActivity() {
        Intent intent = new Intent(this, LogisticContainerDetailsActivity.class);
        startActivity(intent);
    }

    private void showJobDescriptionTextAlert() {
        LayoutInflater inflater = getLayoutInflater();
        final View v = inflater.inflate(R.layout.alert_dialog_edit_text, null);
        final EditText editText = v.findViewById(R.id.editText);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        builder.setTitle(getString(R.string.GeneralEnterJobDescription));
        // Together with setCanceledOnTouchOutside(false) below, the dialog can be closed only
        // through its buttons, so Back or an outside tap cannot dismiss it.
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.GeneralCancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // Real handler is attached in the OnShowListener so the dialog stays open on invalid input
        builder.setPositiveButton(getString(R.string.GeneralOk), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        final AlertDialog alert = builder.create();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus asks the dialog window to show the soft keyboard; losing it hides
                // the keyboard through closeKeyboard.
                if (hasFocus)
                    alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                else
                    closeKeyboard(v);
            }
        });

        // Focus is requested before show so the keyboard opens as soon as the dialog appears.
        editText.requestFocus();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // getButton returns the button only after the dialog is shown, which is why the
                // handler is replaced here instead of on the builder.
                Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userInput = editText.getText().toString();
                        // Empty input only shows a toast and leaves the dialog open; text of any
                        // length creates the job.
                        if (userInput == null || userInput.equals(""))
                            Util.showToastMessage(LogisticMainActivity.this, getString(R.string.GeneralInvalidInput), Toast.LENGTH_SHORT);
                        else {
                            closeKeyboard(editText);
                            dialog.dismiss();
                            createMoveUDCJob(userInput);
                        }
                    }
                });
            }
        });

        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    private void createMoveUDCJob(String description) {
        // One timestamp is used for both creation and start, so the two times are identical.
        Date currentTime = new Date();
        Job job = new Job();
        job.Description = description;
        job.Type = "MOV";
        job.CreateTime = currentTime;
        job.StartTime = currentTime;
        job.Priority = 1;
        job.StoreId = Settings.Instance.storeId;
        job.ScannerId = Settings.Instance.cashRegister;
        // UUID.fromString throws on a null or malformed userId, and this happens before any
        // request is sent.
        job.AssignedUserId = UUID.fromString(Settings.Instance.userId);
        job.JobContainers = null;

        // The server's copy of the job, not the local object built above, is what gets saved and
        // passed on.
        State.Instance.addJob(this, job, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                try {
                    if (data != null) {
                        Job job = (Job) data;
                        // The returned job gets an empty detail list before saving, so the local
                        // file and ManualMoveActivity start with no details instead of null.
                        job.JobDetails = new ArrayList<>();
                        job.saveToLocalPersistentFile(LogisticMainActivity.this);

                        Intent intent =
                                new Intent(LogisticMainActivity.this, ManualMoveActivity.class);

                        // Passing the job as an extra requires Job to be Serializable or
                        // Parcelable; "Type" and the start flag describe how the move screen was
                        // opened.
                        intent.putExtra("Job", job);
                        intent.putExtra("Type", "UDC");
                        intent.putExtra("IsStartedFromMainActivity", true);

                        startActivity(intent);
                    } else
                        Util.showSimpleAlert(LogisticMainActivity.this, getString(R.string.GeneralError), getString(R.string.DefaultErrorMessage));

                } catch (Exception ex) {
                    // Any exception while saving the file or starting the activity ends here and
                    // is shown as the generic error.
                    Util.logException(ex);
                    Util.showSimpleAlert(LogisticMainActivity.this, getString(R.string.GeneralError), getString(R.string.DefaultErrorMessage));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The message is wrapped in an Exception so it can go through the same logging
                // path as thrown errors.
                Exception ex = new Exception(errorMessage);
                Util.logException(ex);
                Util.showSimpleAlert(LogisticMainActivity.this, getString(R.string.GeneralError), getString(R.string.DefaultErrorMessage));
            }
        });
    }

    /**
     * Hides the keyboard attached to v's window, then clears focus from whatever view currently
     * holds it; errors only produce a long toast with their message.
     */
    private void closeKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            View view = this.getCurrentFocus();
            if (view != null)
                view.clearFocus();

        } catch (Exception ex) {
            Util.showToastMessage(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG);
        }
    }

    private void checkPermissions() {
        // Only the camera is checked, so the list holds zero or one entry.
        List permissions = new ArrayList();
        if(!hasPermission(Manifest.permission.CAMERA))
            permissions.add(Manifest.permission.CAMERA);

        if(permissions.size() > 0) {
            Log.w(TAG, "Permissions not granted. Requesting permissions");

            // The answer comes back asynchronously through onRequestPermissionsResult with
            // REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(
                    this,
                    (String[]) permissions.toArray(new String[0]),
                    REQUEST_PERMISSIONS_CODE
            );
        }
    }

    private boolean hasPermission(String permission) {
        return (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_PERMISSIONS_CODE) {
            boolean isPermissionsGranted = true;
            // One denied entry marks the whole request as not granted; an empty result array
            // leaves the flag true, so no alert appears.
            for(int permissionResult : grantResults)
                if(permissionResult != PackageManager.PERMISSION_GRANTED)
                    isPermissionsGranted = false;

            if(!isPermissionsGranted) {
                Log.e(TAG, "Permissions not granted: results len = " + grantResults.length);
                Util.showSimpleAlert(
                        this,
                        getString(R.string.GeneralWarning),
                        getString(R.string.GeneralPermissionsNotGranted),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the alert closes this activity and every activity
                                // below it in the same task.
                                LogisticMainActivity.this.finishAffinity();
                            }
                        }
                );
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
