/*
 * Edits one clinical status record: a grid of eye measurements for far, intermediate and near
 * distance and each eye, plus who performed the exam, an expiry date and notes, which is then
 * saved through State. onCreate binds the views, builds the picker adapters, clones the incoming
 * record into clinicalStatus, fills the grid from it and only then attaches listeners, so loading
 * does not mark the screen as changed. Tapping a cell looks up its Field by the view's numeric tag
 * in the fields list and opens a picker or keyboard dialog. Each dialog step reads and writes
 * clinicalStatus through the paired tag switches getClinicalStatusParameter and
 * setClinicalStatusParameter. recalculateDependentValues then keeps ADD, derived sphere, total
 * pupil distance and the axis gauges in step, and any change calls enableSave, which enables the
 * save item and makes back navigation ask before discarding edits.
 */
package com.example.bbc.ipos.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.customViews.Gauge;
import com.example.bbc.dataModels.ClinicalParameter;
import com.example.bbc.dataModels.ClinicalStatus;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * The activity is its own listener for bottom navigation, cell clicks, the performer spinner, the
 * name and notes text, and the date picker, so `this` is handed to every registration. Each
 * callback therefore has to tell its sources apart by menu id, view tag or dialog; the TextWatcher
 * is shared by two edit fields, which is harmless because both only mark the record changed.
 */
public class ClinicalStatusDetailsActivity
        extends BaseAppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        TextWatcher,
        DatePickerDialog.OnDateSetListener,
        DialogInterface.OnCancelListener {
    /**
     * Dirty flag, set once by enableSave and never reset in this class; onBackPressed reads it to
     * decide between closing at once and asking the user to confirm losing the edits.
     */
    boolean isSaveEnabled = false;
    /**
     * Starts false so that the first spinner callback, which the spinner delivers for the
     * selection it starts with, only maps the type to its code without marking the record changed;
     * every later selection enables save.
     */
    boolean isTypeSelectionEnableToSave = false;
    /**
     * Read from the IsNew extra; it chooses between the blank new-record layout and the filled
     * edit layout in onCreate, and between adding with a fresh number and modifying in save.
     */
    boolean isNew;

    EditText etPerformedByName;
    Spinner spPerformedByType;
    /**
     * Filled from the record and by the date picker callbacks only; it has no TextWatcher, so
     * typing into it would not mark the record changed.
     */
    EditText etExpiryDate;
    EditText etNotes;
    /**
     * Menu items stay null until onCreateOptionsMenu has run, which is why loadDataInControls
     * checks btTransposeAxis for null and why they are kept as fields for later enable and title
     * changes.
     */
    MenuItem btSave;
    MenuItem btTransposeCylinder;
    /**
     * Holds the btSwitchMeasurementSystem item; its title is set to offer the axis system the
     * record is not currently using.
     */
    MenuItem btTransposeAxis;
    BottomNavigationView bnDistance;
    /**
     * Shared date source for the expiry picker: it starts at the activity's creation time, is
     * reset to the stored expiry date whenever one exists, and keeps each picked date, including
     * the time of day it started with.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Axis indicator views for the right and left eye; setGauges clears and redraws both from the
     * stored axis strings whenever axes, tabs or the measurement system change.
     */
    Gauge rightGauge;
    Gauge leftGauge;
    /**
     * Header above the grid; it shows the prescription type alone on the all tab and the type
     * joined to the selected tab's title with a hyphen on a single-distance tab.
     */
    TextView tvDistance;

    /**
     * Grid rows per distance, numbered 1 to 8 with R and L suffixes; the visibility helpers toggle
     * rows 3 and 4 only for GL prescriptions and rows 5 and 6 only for CL ones, always together
     * with rows 1, 2, 7 and 8.
     */
    TableRow trFar1R;
    TableRow trFar2L;
    TableRow trFar3R;
    TableRow trFar4L;
    TableRow trFar5R;
    TableRow trFar6L;
    TableRow trFar7R;
    TableRow trFar8L;
    TableRow trInter1R;
    TableRow trInter2L;
    TableRow trInter3R;
    TableRow trInter4L;
    TableRow trInter5R;
    TableRow trInter6L;
    TableRow trInter7R;
    TableRow trInter8L;
    TableRow trNear1R;
    TableRow trNear2L;
    TableRow trNear3R;
    TableRow trNear4L;
    TableRow trNear5R;
    TableRow trNear6L;
    TableRow trNear7R;
    TableRow trNear8L;
    /**
     * Section rows switched off by setLayoutForPrescriptionType: trContactLens is hidden for GL
     * records and trGlasses for CL records.
     */
    TableRow trGlasses;
    TableRow trContactLens;

    /**
     * Value cells of the grid, one per parameter, eye and distance. Cells other than the far ADD
     * and the tvDPT ones get a click listener in setListeners, and those of the current
     * prescription type also get a Field entry whose index matches their tag.
     */
    TextView tvAddR_Far_Value;
    TextView tvAddR_Inter_Value;
    TextView tvAddR_Near_Value;
    TextView tvAddL_Far_Value;
    TextView tvAddL_Inter_Value;
    TextView tvAddL_Near_Value;
    TextView tvSphereR_Far_Value;
    TextView tvSphereR_Inter_Value;
    TextView tvSphereR_Near_Value;
    TextView tvSphereL_Far_Value;
    TextView tvSphereL_Inter_Value;
    TextView tvSphereL_Near_Value;
    TextView tvCylinderAxR_Far_Value;
    TextView tvCylinderAxR_Inter_Value;
    TextView tvCylinderAxR_Near_Value;
    TextView tvCylinderAxL_Far_Value;
    TextView tvCylinderAxL_Inter_Value;
    TextView tvCylinderAxL_Near_Value;
    TextView tvPrism1R_Far_Value;
    TextView tvPrism1R_Inter_Value;
    TextView tvPrism1R_Near_Value;
    TextView tvPrism1L_Far_Value;
    TextView tvPrism1L_Inter_Value;
    TextView tvPrism1L_Near_Value;
    TextView tvPrism2R_Far_Value;
    TextView tvPrism2R_Inter_Value;
    TextView tvPrism2R_Near_Value;
    TextView tvPrism2L_Far_Value;
    TextView tvPrism2L_Inter_Value;
    TextView tvPrism2L_Near_Value;
    TextView tvBCR_Far_Value;
    TextView tvBCR_Inter_Value;
    TextView tvBCR_Near_Value;
    TextView tvBCL_Far_Value;
    TextView tvBCL_Inter_Value;
    TextView tvBCL_Near_Value;
    TextView tvDiameterR_Far_Value;
    TextView tvDiameterR_Inter_Value;
    TextView tvDiameterR_Near_Value;
    TextView tvDiameterL_Far_Value;
    TextView tvDiameterL_Inter_Value;
    TextView tvDiameterL_Near_Value;
    TextView tvDPR_Far_Value;
    TextView tvDPR_Inter_Value;
    TextView tvDPR_Near_Value;
    TextView tvDPL_Far_Value;
    TextView tvDPL_Inter_Value;
    TextView tvDPL_Near_Value;
    /**
     * Total pupil distance cells; they are written only by calculateTotalPupilDistance, are not
     * clickable and are never stored back into the record.
     */
    TextView tvDPT_Far_Value;
    TextView tvDPT_Inter_Value;
    TextView tvDPT_Near_Value;
    TextView tvACNR_Far_Value;
    TextView tvACNR_Inter_Value;
    TextView tvACNR_Near_Value;
    TextView tvACNL_Far_Value;
    TextView tvACNL_Inter_Value;
    TextView tvACNL_Near_Value;
    TextView tvACCR_Far_Value;
    TextView tvACCR_Inter_Value;
    TextView tvACCR_Near_Value;
    TextView tvACCL_Far_Value;
    TextView tvACCL_Inter_Value;
    TextView tvACCL_Near_Value;

    /**
     * Which distance tab is zoomed: 0 for all, 1 for far, 2 for intermediate, 3 for near.
     * resetTextSize uses it to shrink the previous tab's cells back before another distance is
     * zoomed.
     */
    int previousSelectedItem = 0;
    /**
     * Sizes passed to TextView.setTextSize, which takes scaled pixels; the cells of the selected
     * single distance grow from 12 to 14 and return to 12 when another tab is chosen.
     */
    int defaultTextSize = 12;
    int zoomedTextSize = 14;
    /**
     * Title of the last selected single-distance tab, used for the header text; selecting the all
     * tab does not change it.
     */
    String selectedTabTitle;

    /**
     * Picker values grouped by parameter name in fillListsWithParameters; the adapters below wrap
     * these same list objects, so adding to a list and notifying its adapter is enough to update
     * the dialogs.
     */
    List<String> addClinicalParameters = new ArrayList<>();
    List<String> sphereClinicalParameters = new ArrayList<>();
    List<String> cylinderClinicalParameters = new ArrayList<>();
    List<String> prismClinicalParameters = new ArrayList<>();
    List<String> baseClinicalParameters = new ArrayList<>();
    List<String> acuityClinicalParameters = new ArrayList<>();
    /**
     * Created once in setAdapters and shared by every Data entry of the same kind, so for example
     * all sphere steps of both eyes and all distances show the same value list.
     */
    ArrayAdapter<String> addAdapter;
    ArrayAdapter<String> sphereAdapter;
    ArrayAdapter<String> cylinderAdapter;
    ArrayAdapter<String> prismAdapter;
    ArrayAdapter<String> baseAdapter;
    ArrayAdapter<String> acuityAdapter;
    /**
     * Spinner choices in a fixed order; onItemSelected and loadDataInControls translate between
     * these labels and the codes OP, OM, OC and CL by comparing strings, not positions.
     */
    ArrayAdapter<String> performByTypeAdapter;
    List<String> performByTypeList = new ArrayList<>();

    /**
     * Clickable cells in tag order: a view's numeric tag must equal its position here, because
     * onClick and the Next buttons index this list directly. With a GL or CL record it holds 46
     * entries, 0 to 45: 14 far, 16 intermediate and 16 near.
     */
    List<Field> fields = new ArrayList<>();

    /**
     * Working copy edited by the whole screen; every setter, calculation, transpose and axis
     * conversion writes here, and save sends a clone of it.
     */
    ClinicalStatus clinicalStatus;
    /**
     * Record exactly as received in the intent; in this class it only serves as the source of the
     * working clone.
     */
    ClinicalStatus originalClinicalStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because bindControls looks every view up by id and would
        // otherwise get null references.
        setContentView(R.layout.activity_clinical_status_details);
        // Shows the up arrow in the action bar; its click arrives in onOptionsItemSelected as
        // android.R.id.home and goes through the same unsaved-changes check as the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // bindControls comes first because setAdapters attaches the performer adapter to the
        // spinner it binds, and setAdapters must precede fillListsWithParameters, which notifies
        // the adapters it creates.
        bindControls();
        setAdapters();

        // The record arrives serialized in the ClinicalStatus extra and is required: without it
        // clone would be called on null. Editing the clone leaves the deserialized original
        // unchanged while the user works.
        Intent intent = getIntent();
        isNew = intent.getBooleanExtra("IsNew", false);
        originalClinicalStatus = (ClinicalStatus) intent.getSerializableExtra("ClinicalStatus");
        clinicalStatus = originalClinicalStatus.clone();

        // Clinical parameters are cached in State. When the cache is empty they are loaded
        // asynchronously and the picker lists stay empty until the callback fills them; when the
        // cache is filled they are copied at once.
        if (State.Instance.clinicalParameters == null || State.Instance.clinicalParameters.size() == 0) {
            State.Instance.loadClinicalParameters(this, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object object, State.RequestType requestType) {
                    // Runs after the request completes, possibly after onCreate has finished; a
                    // picker opened before this shows an empty list, later ones show the values.
                    fillListsWithParameters();
                }

                @Override
                public void onError(String errorMessage) {
                    // On failure only a toast is shown; the picker lists stay empty for this
                    // screen, and nothing here retries the load.
                    Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
                }
            });
        }
        else
            fillListsWithParameters();

        // Existing records show the contact's full name as title and the creation date as
        // subtitle; with no contact attached the default activity title stays.
        if (!isNew) {
            if (clinicalStatus.Contact != null) {
                setTitle(clinicalStatus.Contact.getFullName());
                getSupportActionBar().setSubtitle(Util.dateToShortDateString(clinicalStatus.CreateTime));
            }

            loadDataInControls();
        }
        else {
            // New records get the generic title and start from blank cells; the record's own
            // values are not loaded into the grid for them.
            setTitle(R.string.GeneralNew);
            resetControls();
        }

        // These steps need the data in place: the layout rows depend on PrescriptionType,
        // listeners come after the cells were filled so the setText calls above do not fire the
        // TextWatcher, and fillFieldsList reads PrescriptionType to choose prism or BC and
        // diameter entries.
        setLayoutForPrescriptionType();
        setListeners();
        fillFieldsList();
        // Selects the all tab through the navigation listener; with previousSelectedItem still 0
        // the all branch only sets the header title and leaves the rows as the layout and
        // setLayoutForPrescriptionType left them.
        bnDistance.setSelectedItemId(R.id.all);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.clinical_status_details_menu, menu);
        // References are kept so enableSave can enable the save item and switchMeasurementSystem
        // can retitle the switch item later without searching the menu again.
        btSave = menu.findItem(R.id.btSave);
        btTransposeCylinder = menu.findItem(R.id.btTransposeCylinder);
        btTransposeAxis = menu.findItem(R.id.btSwitchMeasurementSystem);
        // MeasurementMethod must be non-null here. "T" goes with the Tabo string and "I" with the
        // International one in switchMeasurementSystem, so a Tabo record is offered the switch to
        // International and any other value the switch to Tabo.
        if (clinicalStatus != null)
        {
            if (clinicalStatus.MeasurementMethod.equals("T"))
                btTransposeAxis.setTitle("Switch to Int.");
            else
                btTransposeAxis.setTitle("Switch to Tabo");
        }

        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item returns before the super call, so only unknown items reach the base
        // class handling.
        if (id == R.id.btSave) {
            save();
            return false;
        }

        if (id == R.id.btTransposeCylinder) {
            transpose();
            return false;
        }

        if (id == R.id.btSwitchMeasurementSystem) {
            switchMeasurementSystem();
            return false;
        }

        // Up navigation is routed through onBackPressed so unsaved edits get the same confirmation
        // as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the user must confirm before the screen closes; without changes it
        // finishes at once and nothing is sent.
        if (isSaveEnabled)
            checkIfUserWantsToCancel();
        else
            finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the localized label back to its stored code by comparing with the same strings
        // setAdapters put in the list; a label that matches none of them leaves PERFORMED_BY_TYPE
        // unchanged.
        if (performByTypeAdapter.getItem(position).equals(getString(R.string.GeneralOptician)))
            clinicalStatus.PERFORMED_BY_TYPE = "OP";
        else if (performByTypeAdapter.getItem(position).equals(getString(R.string.GeneralOptometrist)))
            clinicalStatus.PERFORMED_BY_TYPE = "OM";
        else if (performByTypeAdapter.getItem(position).equals(getString(R.string.GeneralOculist)))
            clinicalStatus.PERFORMED_BY_TYPE = "OC";
        else if (performByTypeAdapter.getItem(position).equals(getString(R.string.GeneralClient)))
            clinicalStatus.PERFORMED_BY_TYPE = "CL";

        // Example: a new record with no type shows position 0, so the first callback stores OP
        // without enabling save; choosing Oculist afterwards stores OC and enables save.
        if (isTypeSelectionEnableToSave)
            enableSave();
        else
            isTypeSelectionEnableToSave = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the performer name and notes fields; their text is only copied into the record
        // in save, this callback just marks the record changed.
        enableSave();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based, like Calendar's, so the month passes straight through
        // without adjustment.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateExpiryDate();
        // The text and the record are both updated by updateExpiryDate before the change is
        // flagged.
        enableSave();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the picker clears the expiry date; only clearing a date that existed counts
        // as a change, so cancelling with no date set leaves the record clean.
        if (clinicalStatus.ExpiryDate != null)
            enableSave();

        etExpiryDate.setText(null);
        clinicalStatus.ExpiryDate = null;
    }

    @Override
    public void onClick(View view) {
        // Hides any keyboard left open by the name or notes fields before a cell dialog opens over
        // them.
        closeKeyboard(view);

        // Only views with a tag open a dialog, and the tag must be a numeric string within the
        // fields list; for example a tag of 16 opens the intermediate right cylinder field at its
        // first step.
        if (view instanceof TextView) {
            if (view.getTag() != null)
                showAlertDialog(fields.get(Integer.valueOf((String) view.getTag())), 0);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Each branch refreshes the header first and rebuilds the layout only when the tab differs
        // from previousSelectedItem, so reselecting the current tab changes nothing else.
        if (itemId == R.id.all) {
            String title = clinicalStatus.getPrescriptionsType(getApplicationContext());
            tvDistance.setText(title);

            // Coming back from a single distance: shrink that distance's cells, show all three row
            // groups and draw every distance's axis indicators.
            if (previousSelectedItem != 0) {
                resetTextSize(previousSelectedItem);
                previousSelectedItem = 0;
                setFarVisibility(View.VISIBLE);
                setInterVisibility(View.VISIBLE);
                setNearVisibility(View.VISIBLE);
                setGauges(DistanceType.ALL);
            }

            return true;
        } else if (itemId == R.id.far) {
            // The tab title is kept in selectedTabTitle and appended to the prescription type with
            // a hyphen to form the header.
            selectedTabTitle = item.getTitle().toString();
            String title = clinicalStatus.getPrescriptionsType(getApplicationContext()) + "-" + selectedTabTitle;
            tvDistance.setText(title);

            // The previous distance is shrunk unless coming from the all tab, where nothing was
            // zoomed; then far cells are zoomed, the other two row groups hidden and only far axes
            // drawn in blue.
            if (previousSelectedItem != 1) {
                if (previousSelectedItem != 0)
                    resetTextSize(previousSelectedItem);

                setFarTextSize(zoomedTextSize);
                previousSelectedItem = 1;
                setFarVisibility(View.VISIBLE);
                setInterVisibility(View.GONE);
                setNearVisibility(View.GONE);
                setGauges(DistanceType.FAR);
            }

            return true;
        } else if (itemId == R.id.inter) {
            selectedTabTitle = item.getTitle().toString();
            String title = clinicalStatus.getPrescriptionsType(getApplicationContext()) + "-" + selectedTabTitle;
            tvDistance.setText(title);

            // Same steps as the far branch for the intermediate rows, whose axes are drawn in
            // green.
            if (previousSelectedItem != 2) {
                if (previousSelectedItem != 0)
                    resetTextSize(previousSelectedItem);

                setInterTextSize(zoomedTextSize);
                previousSelectedItem = 2;
                setFarVisibility(View.GONE);
                setInterVisibility(View.VISIBLE);
                setNearVisibility(View.GONE);
                setGauges(DistanceType.INTER);
            }

            return true;
        } else if (itemId == R.id.near) {
            selectedTabTitle = item.getTitle().toString();
            String title = clinicalStatus.getPrescriptionsType(getApplicationContext()) + "-" + selectedTabTitle;
            tvDistance.setText(title);

            // Same steps as the far branch for the near rows, whose axes are drawn in red.
            if (previousSelectedItem != 3) {
                if (previousSelectedItem != 0)
                    resetTextSize(previousSelectedItem);

                setNearTextSize(zoomedTextSize);
                previousSelectedItem = 3;
                setFarVisibility(View.GONE);
                setInterVisibility(View.GONE);
                setNearVisibility(View.VISIBLE);
                setGauges(DistanceType.NEAR);
            }

            return true;
        }

        // Unknown items are still reported as handled, so they are shown as selected without any
        // layout change.
        return true;
    }

    private void fillListsWithParameters() {
        // The cache can still be null here when the load produced nothing; the lists then stay
        // empty and the adapters are not notified.
        if (State.Instance.clinicalParameters != null) {
            for (ClinicalParameter parameter : State.Instance.clinicalParameters) {
                // Entries without a name are skipped; names other than the six handled ones fall
                // through the switch and are ignored, and a repeated value is appended again
                // rather than merged.
                if (parameter.Name == null || parameter.Name.isEmpty())
                    continue;

                switch (parameter.Name) {
                    case "ADD":
                        addClinicalParameters.add(parameter.Value);
                        break;

                    case "Sphere":
                        sphereClinicalParameters.add(parameter.Value);
                        break;

                    case "Cylinder":
                        cylinderClinicalParameters.add(parameter.Value);
                        break;

                    case "Prism":
                        prismClinicalParameters.add(parameter.Value);
                        break;

                    case "Base":
                        baseClinicalParameters.add(parameter.Value);
                        break;

                    case "Acuity":
                        acuityClinicalParameters.add(parameter.Value);
                        break;
                }
            }

            // The adapters hold these very lists, so notifying them is enough; dialogs built
            // afterwards show the new values.
            addAdapter.notifyDataSetChanged();
            sphereAdapter.notifyDataSetChanged();
            cylinderAdapter.notifyDataSetChanged();
            prismAdapter.notifyDataSetChanged();
            baseAdapter.notifyDataSetChanged();
            acuityAdapter.notifyDataSetChanged();
        }
    }

    private void setAdapters() {
        // The single-choice row layout is used because these adapters feed
        // AlertDialog.setSingleChoiceItems in showAlertDialog rather than a spinner.
        addAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, addClinicalParameters);
        sphereAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, sphereClinicalParameters);
        cylinderAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, cylinderClinicalParameters);
        prismAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, prismClinicalParameters);
        baseAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, baseClinicalParameters);
        acuityAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, acuityClinicalParameters);

        // Filled before loadDataInControls selects the stored type; the parameters may come later.
        performByTypeList.add(getString(R.string.GeneralOptician));
        performByTypeList.add(getString(R.string.GeneralOptometrist));
        performByTypeList.add(getString(R.string.GeneralOculist));
        performByTypeList.add(getString(R.string.GeneralClient));
        // List order fixes the spinner positions: 0 Optician, 1 Optometrist, 2 Oculist, 3 Client,
        // so a record with no stored type shows Optician.
        performByTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, performByTypeList);
        // Attaching the adapter here, before any listener exists, keeps the initial selection from
        // reaching onItemSelected until setListeners has run.
        spPerformedByType.setAdapter(performByTypeAdapter);
    }

    private void bindControls() {
        // Looks up every view from the layout set in onCreate; every later method assumes these
        // fields are non-null and that the ids exist in that layout.
        tvDistance = findViewById(R.id.tvDistance);
        trGlasses = findViewById(R.id.trGlasses);
        trContactLens = findViewById(R.id.trContactLens);
        trFar1R = findViewById(R.id.trFar1R);
        trInter1R = findViewById(R.id.trInter1R);
        trNear1R = findViewById(R.id.trNear1R);
        trFar2L = findViewById(R.id.trFar2L);
        trInter2L = findViewById(R.id.trInter2L);
        trNear2L = findViewById(R.id.trNear2L);
        trFar3R = findViewById(R.id.trFar3R);
        trInter3R = findViewById(R.id.trInter3R);
        trNear3R = findViewById(R.id.trNear3R);
        trFar4L = findViewById(R.id.trFar4L);
        trInter4L = findViewById(R.id.trInter4L);
        trNear4L = findViewById(R.id.trNear4L);
        trFar5R = findViewById(R.id.trFar5R);
        trInter5R = findViewById(R.id.trInter5R);
        trNear5R = findViewById(R.id.trNear5R);
        trFar6L = findViewById(R.id.trFar6L);
        trInter6L = findViewById(R.id.trInter6L);
        trNear6L = findViewById(R.id.trNear6L);
        trFar7R = findViewById(R.id.trFar7R);
        trInter7R = findViewById(R.id.trInter7R);
        trNear7R = findViewById(R.id.trNear7R);
        trFar8L = findViewById(R.id.trFar8L);
        trInter8L = findViewById(R.id.trInter8L);
        trNear8L = findViewById(R.id.trNear8L);

        tvAddR_Far_Value = findViewById(R.id.tvAddR_Far_Value);
        tvAddR_Inter_Value = findViewById(R.id.tvAddR_Inter_Value);
        tvAddR_Near_Value = findViewById(R.id.tvAddR_Near_Value);
        tvAddL_Far_Value = findViewById(R.id.tvAddL_Far_Value);
        tvAddL_Inter_Value = findViewById(R.id.tvAddL_Inter_Value);
        tvAddL_Near_Value = findViewById(R.id.tvAddL_Near_Value);
        tvSphereR_Far_Value = findViewById(R.id.tvSphereR_Far_Value);
        tvSphereR_Inter_Value = findViewById(R.id.tvSphereR_Inter_Value);
        tvSphereR_Near_Value = findViewById(R.id.tvSphereR_Near_Value);
        tvSphereL_Far_Value = findViewById(R.id.tvSphereL_Far_Value);
        tvSphereL_Inter_Value = findViewById(R.id.tvSphereL_Inter_Value);
        tvSphereL_Near_Value = findViewById(R.id.tvSphereL_Near_Value);
        tvCylinderAxR_Far_Value = findViewById(R.id.tvCylinderAxR_Far_Value);
        tvCylinderAxR_Inter_Value = findViewById(R.id.tvCylinderAxR_Inter_Value);
        tvCylinderAxR_Near_Value = findViewById(R.id.tvCylinderAxR_Near_Value);
        tvCylinderAxL_Far_Value = findViewById(R.id.tvCylinderAxL_Far_Value);
        tvCylinderAxL_Inter_Value = findViewById(R.id.tvCylinderAxL_Inter_Value);
        tvCylinderAxL_Near_Value = findViewById(R.id.tvCylinderAxL_Near_Value);
        tvPrism1R_Far_Value = findViewById(R.id.tvPrism1R_Far_Value);
        tvPrism1R_Inter_Value = findViewById(R.id.tvPrism1R_Inter_Value);
        tvPrism1R_Near_Value = findViewById(R.id.tvPrism1R_Near_Value);
        tvPrism1L_Far_Value = findViewById(R.id.tvPrism1L_Far_Value);
        tvPrism1L_Inter_Value = findViewById(R.id.tvPrism1L_Inter_Value);
        tvPrism1L_Near_Value = findViewById(R.id.tvPrism1L_Near_Value);
        tvPrism2R_Far_Value = findViewById(R.id.tvPrism2R_Far_Value);
        tvPrism2R_Inter_Value = findViewById(R.id.tvPrism2R_Inter_Value);
        tvPrism2R_Near_Value = findViewById(R.id.tvPrism2R_Near_Value);
        tvPrism2L_Far_Value = findViewById(R.id.tvPrism2L_Far_Value);
        tvPrism2L_Inter_Value = findViewById(R.id.tvPrism2L_Inter_Value);
        tvPrism2L_Near_Value = findViewById(R.id.tvPrism2L_Near_Value);
        tvBCR_Far_Value = findViewById(R.id.tvBCR_Far_Value);
        tvBCR_Inter_Value = findViewById(R.id.tvBCR_Inter_Value);
        tvBCR_Near_Value = findViewById(R.id.tvBCR_Near_Value);
        tvBCL_Far_Value = findViewById(R.id.tvBCL_Far_Value);
        tvBCL_Inter_Value = findViewById(R.id.tvBCL_Inter_Value);
        tvBCL_Near_Value = findViewById(R.id.tvBCL_Near_Value);
        tvDiameterR_Far_Value = findViewById(R.id.tvDiameterR_Far_Value);
        tvDiameterR_Inter_Value = findViewById(R.id.tvDiameterR_Inter_Value);
        tvDiameterR_Near_Value = findViewById(R.id.tvDiameterR_Near_Value);
        tvDiameterL_Far_Value = findViewById(R.id.tvDiameterL_Far_Value);
        tvDiameterL_Inter_Value = findViewById(R.id.tvDiameterL_Inter_Value);
        tvDiameterL_Near_Value = findViewById(R.id.tvDiameterL_Near_Value);
        tvDPR_Far_Value = findViewById(R.id.tvDPR_Far_Value);
        tvDPR_Inter_Value = findViewById(R.id.tvDPR_Inter_Value);
        tvDPR_Near_Value = findViewById(R.id.tvDPR_Near_Value);
        tvDPL_Far_Value = findViewById(R.id.tvDPL_Far_Value);
        tvDPL_Inter_Value = findViewById(R.id.tvDPL_Inter_Value);
        tvDPL_Near_Value = findViewById(R.id.tvDPL_Near_Value);
        tvDPT_Far_Value = findViewById(R.id.tvDPT_Far_Value);
        tvDPT_Inter_Value = findViewById(R.id.tvDPT_Inter_Value);
        tvDPT_Near_Value = findViewById(R.id.tvDPT_Near_Value);
        tvACNR_Far_Value = findViewById(R.id.tvACNR_Far_Value);
        tvACNR_Inter_Value = findViewById(R.id.tvACNR_Inter_Value);
        tvACNR_Near_Value = findViewById(R.id.tvACNR_Near_Value);
        tvACNL_Far_Value = findViewById(R.id.tvACNL_Far_Value);
        tvACNL_Inter_Value = findViewById(R.id.tvACNL_Inter_Value);
        tvACNL_Near_Value = findViewById(R.id.tvACNL_Near_Value);
        tvACCR_Far_Value = findViewById(R.id.tvACCR_Far_Value);
        tvACCR_Inter_Value = findViewById(R.id.tvACCR_Inter_Value);
        tvACCR_Near_Value = findViewById(R.id.tvACCR_Near_Value);
        tvACCL_Far_Value = findViewById(R.id.tvACCL_Far_Value);
        tvACCL_Inter_Value = findViewById(R.id.tvACCL_Inter_Value);
        tvACCL_Near_Value = findViewById(R.id.tvACCL_Near_Value);
        etPerformedByName = findViewById(R.id.etPerformedByName);
        spPerformedByType = findViewById(R.id.spPerformedByType);
        etExpiryDate = findViewById(R.id.etExpiryDate);
        etNotes = findViewById(R.id.etNotes);
        bnDistance = findViewById(R.id.bnDistance);
        rightGauge = findViewById(R.id.rightGauge);
        leftGauge = findViewById(R.id.leftGauge);
    }

    private void setLayoutForPrescriptionType() {
        // PrescriptionType must be non-null; values other than GL and CL leave both section rows
        // visible.
        if (clinicalStatus.PrescriptionType.equals("GL"))
            trContactLens.setVisibility(View.GONE);
        else if (clinicalStatus.PrescriptionType.equals("CL"))
            trGlasses.setVisibility(View.GONE);
    }

    private void setListeners() {
        // The far ADD cells are not registered and have no Field entry, and the tvDPT cells are
        // not registered either, since both are only displayed.
        tvAddR_Inter_Value.setOnClickListener(this);
        tvAddR_Near_Value.setOnClickListener(this);
        tvAddL_Inter_Value.setOnClickListener(this);
        tvAddL_Near_Value.setOnClickListener(this);
        tvSphereR_Far_Value.setOnClickListener(this);
        tvSphereR_Inter_Value.setOnClickListener(this);
        tvSphereR_Near_Value.setOnClickListener(this);
        tvSphereL_Far_Value.setOnClickListener(this);
        tvSphereL_Inter_Value.setOnClickListener(this);
        tvSphereL_Near_Value.setOnClickListener(this);
        tvCylinderAxR_Far_Value.setOnClickListener(this);
        tvCylinderAxR_Inter_Value.setOnClickListener(this);
        tvCylinderAxR_Near_Value.setOnClickListener(this);
        tvCylinderAxL_Far_Value.setOnClickListener(this);
        tvCylinderAxL_Inter_Value.setOnClickListener(this);
        tvCylinderAxL_Near_Value.setOnClickListener(this);
        tvPrism1R_Far_Value.setOnClickListener(this);
        tvPrism1R_Inter_Value.setOnClickListener(this);
        tvPrism1R_Near_Value.setOnClickListener(this);
        tvPrism1L_Far_Value.setOnClickListener(this);
        tvPrism1L_Inter_Value.setOnClickListener(this);
        tvPrism1L_Near_Value.setOnClickListener(this);
        tvPrism2R_Far_Value.setOnClickListener(this);
        tvPrism2R_Inter_Value.setOnClickListener(this);
        tvPrism2R_Near_Value.setOnClickListener(this);
        tvPrism2L_Far_Value.setOnClickListener(this);
        tvPrism2L_Inter_Value.setOnClickListener(this);
        tvPrism2L_Near_Value.setOnClickListener(this);
        tvBCR_Far_Value.setOnClickListener(this);
        tvBCR_Inter_Value.setOnClickListener(this);
        tvBCR_Near_Value.setOnClickListener(this);
        tvBCL_Far_Value.setOnClickListener(this);
        tvBCL_Inter_Value.setOnClickListener(this);
        tvBCL_Near_Value.setOnClickListener(this);
        tvDiameterR_Far_Value.setOnClickListener(this);
        tvDiameterR_Inter_Value.setOnClickListener(this);
        tvDiameterR_Near_Value.setOnClickListener(this);
        tvDiameterL_Far_Value.setOnClickListener(this);
        tvDiameterL_Inter_Value.setOnClickListener(this);
        tvDiameterL_Near_Value.setOnClickListener(this);
        tvDPR_Far_Value.setOnClickListener(this);
        tvDPR_Inter_Value.setOnClickListener(this);
        tvDPR_Near_Value.setOnClickListener(this);
        tvDPL_Far_Value.setOnClickListener(this);
        tvDPL_Inter_Value.setOnClickListener(this);
        tvDPL_Near_Value.setOnClickListener(this);
        tvACNR_Far_Value.setOnClickListener(this);
        tvACNR_Inter_Value.setOnClickListener(this);
        tvACNR_Near_Value.setOnClickListener(this);
        tvACNL_Far_Value.setOnClickListener(this);
        tvACNL_Inter_Value.setOnClickListener(this);
        tvACNL_Near_Value.setOnClickListener(this);
        tvACCR_Far_Value.setOnClickListener(this);
        tvACCR_Inter_Value.setOnClickListener(this);
        tvACCR_Near_Value.setOnClickListener(this);
        tvACCL_Far_Value.setOnClickListener(this);
        tvACCL_Inter_Value.setOnClickListener(this);
        tvACCL_Near_Value.setOnClickListener(this);
        // Only the name and notes fields are watched; the expiry date changes through the date
        // picker callbacks instead.
        etPerformedByName.addTextChangedListener(this);
        // Registered after loadDataInControls selected the stored type, so the first callback
        // carries that selection; see isTypeSelectionEnableToSave.
        spPerformedByType.setOnItemSelectedListener(this);
        etNotes.addTextChangedListener(this);
        // Registered last, just before onCreate selects the all tab through this listener.
        bnDistance.setOnNavigationItemSelectedListener(this);
    }

    public String getCylinderAndAxis(String cylinder, String axis) {
        // An empty cylinder counts as none. Examples: ("-1.25", "90") gives "-1.25 x 90",
        // ("-1.25", null) gives "-1.25", (null, "90") gives "90", and (null, null) gives null,
        // which setText shows as an empty cell.
        if (cylinder != null && cylinder.isEmpty())
            cylinder = null;

        // The axis parameter doubles as the result variable: with no axis the result is the
        // cylinder alone, and with both the two are joined by " x ".
        if (axis == null || axis.isEmpty())
            axis = cylinder;
        else if (cylinder != null)
            axis = cylinder + " x " + axis;

        return axis;
    }

    private void loadDataInControls() {
        // Null while the menu has not been inflated yet; onCreateOptionsMenu then sets the same
        // title from the record.
        if (btTransposeAxis != null) {
            if (clinicalStatus.MeasurementMethod.equals("T"))
                btTransposeAxis.setTitle("Switch to Int.");
            else
                btTransposeAxis.setTitle("Switch to Tabo");
        }

        // The cells are filled before setListeners runs in onCreate, so none of these setText
        // calls mark the record changed.
        loadParametersInTables();
        etPerformedByName.setText(clinicalStatus.PERFORMED_BY_NAME);

        // Selects the spinner label for the stored code; a null or unknown code leaves the spinner
        // at its current position, which is 0 (Optician) on first load.
        if (clinicalStatus.PERFORMED_BY_TYPE != null) {
            switch (clinicalStatus.PERFORMED_BY_TYPE) {
                case "OP":
                    spPerformedByType.setSelection(performByTypeAdapter.getPosition(getString(R.string.GeneralOptician)));
                    break;

                case "OM":
                    spPerformedByType.setSelection(performByTypeAdapter.getPosition(getString(R.string.GeneralOptometrist)));
                    break;

                case "OC":
                    spPerformedByType.setSelection(performByTypeAdapter.getPosition(getString(R.string.GeneralOculist)));
                    break;

                case "CL":
                    spPerformedByType.setSelection(performByTypeAdapter.getPosition(getString(R.string.GeneralClient)));
                    break;
            }
        }

        // The expiry date is formatted with the same Util helper used for the subtitle; the notes
        // are copied as they are.
        etExpiryDate.setText(Util.dateToShortDateString(clinicalStatus.ExpiryDate));
        etNotes.setText(clinicalStatus.NOTES);
        // Draws all three distances' axes, matching the all tab that onCreate selects afterwards.
        setGauges(DistanceType.ALL);
    }

    private void loadParametersInTables() {
        // Clearing first matters because several cells below are set only conditionally, such as
        // prism cells needing both prism and base; without the reset a value shown before a
        // transpose or axis change would stay visible.
        resetControls();

        //Add
        tvAddR_Inter_Value.setText(clinicalStatus.R_INTER_ADD);
        // Only intermediate and near ADD come from the record; the far ADD cells stay blank after
        // resetControls.
        tvAddL_Inter_Value.setText(clinicalStatus.L_INTER_ADD);
        tvAddR_Near_Value.setText(clinicalStatus.R_NEAR_ADD);
        tvAddL_Near_Value.setText(clinicalStatus.L_NEAR_ADD);

        //Sphere
        tvSphereR_Far_Value.setText(clinicalStatus.R_DIST_SPHERE);
        tvSphereL_Far_Value.setText(clinicalStatus.L_DIST_SPHERE);
        tvSphereR_Inter_Value.setText(clinicalStatus.R_INTER_SPHERE);
        tvSphereL_Inter_Value.setText(clinicalStatus.L_INTER_SPHERE);
        tvSphereR_Near_Value.setText(clinicalStatus.R_NEAR_SPHERE);
        tvSphereL_Near_Value.setText(clinicalStatus.L_NEAR_SPHERE);

        //Cylinder Ax.
        tvCylinderAxR_Far_Value.setText(getCylinderAndAxis(clinicalStatus.R_DIST_CYLINDER, clinicalStatus.R_DIST_AXIS));
        // Cylinder and axis share one cell per eye and distance, combined by getCylinderAndAxis.
        tvCylinderAxL_Far_Value.setText(getCylinderAndAxis(clinicalStatus.L_DIST_CYLINDER, clinicalStatus.L_DIST_AXIS));
        tvCylinderAxR_Inter_Value.setText(getCylinderAndAxis(clinicalStatus.R_INTER_CYLINDER, clinicalStatus.R_INTER_AXIS));
        tvCylinderAxL_Inter_Value.setText(getCylinderAndAxis(clinicalStatus.L_INTER_CYLINDER, clinicalStatus.L_INTER_AXIS));
        tvCylinderAxR_Near_Value.setText(getCylinderAndAxis(clinicalStatus.R_NEAR_CYLINDER, clinicalStatus.R_NEAR_AXIS));
        tvCylinderAxL_Near_Value.setText(getCylinderAndAxis(clinicalStatus.L_NEAR_CYLINDER, clinicalStatus.L_NEAR_AXIS));

        //Acuity
        tvACNR_Far_Value.setText(clinicalStatus.R_DIST_ACUITY);
        tvACNL_Far_Value.setText(clinicalStatus.L_DIST_ACUITY);
        tvACNR_Inter_Value.setText(clinicalStatus.R_INTER_ACUITY);
        tvACNL_Inter_Value.setText(clinicalStatus.L_INTER_ACUITY);
        tvACNR_Near_Value.setText(clinicalStatus.R_NEAR_ACUITY);
        tvACNL_Near_Value.setText(clinicalStatus.L_NEAR_ACUITY);
        tvACCR_Far_Value.setText(clinicalStatus.R_DIST_ACUITYAIDED);
        tvACCL_Far_Value.setText(clinicalStatus.L_DIST_ACUITYAIDED);
        tvACCR_Inter_Value.setText(clinicalStatus.R_INTER_ACUITYAIDED);
        tvACCL_Inter_Value.setText(clinicalStatus.L_INTER_ACUITYAIDED);
        tvACCR_Near_Value.setText(clinicalStatus.R_NEAR_ACUITYAIDED);
        tvACCL_Near_Value.setText(clinicalStatus.L_NEAR_ACUITYAIDED);

        //Prism / RB / Diameter
        if (clinicalStatus.PrescriptionType.equals("GL")) {
            //Prism
            if (clinicalStatus.R_DIST_PRISM1 != null && clinicalStatus.R_DIST_BASE1 != null)
                tvPrism1R_Far_Value.setText(clinicalStatus.R_DIST_PRISM1 + " " + clinicalStatus.R_DIST_BASE1);

            // Prism cells show the prism value and its base joined by a space, and only when both
            // are present; a prism without a base leaves the cell blank.
            if (clinicalStatus.L_DIST_PRISM1 != null && clinicalStatus.L_DIST_BASE1 != null)
                tvPrism1L_Far_Value.setText(clinicalStatus.L_DIST_PRISM1 + " " + clinicalStatus.L_DIST_BASE1);

            if (clinicalStatus.R_INTER_PRISM1 != null && clinicalStatus.R_INTER_BASE1 != null)
                tvPrism1R_Inter_Value.setText(clinicalStatus.R_INTER_PRISM1 + " " + clinicalStatus.R_INTER_BASE1);

            if (clinicalStatus.L_INTER_PRISM1 != null && clinicalStatus.L_INTER_BASE1 != null)
                tvPrism1L_Inter_Value.setText(clinicalStatus.L_INTER_PRISM1 + " " + clinicalStatus.L_INTER_BASE1);

            if (clinicalStatus.R_NEAR_PRISM1 != null && clinicalStatus.R_NEAR_BASE1 != null)
                tvPrism1R_Near_Value.setText(clinicalStatus.R_NEAR_PRISM1 + " " + clinicalStatus.R_NEAR_BASE1);

            if (clinicalStatus.L_NEAR_PRISM1 != null && clinicalStatus.L_NEAR_BASE1 != null)
                tvPrism1L_Near_Value.setText(clinicalStatus.L_NEAR_PRISM1 + " " + clinicalStatus.L_NEAR_BASE1);

            if (clinicalStatus.R_DIST_PRISM2 != null && clinicalStatus.R_DIST_BASE2 != null)
                tvPrism2R_Far_Value.setText(clinicalStatus.R_DIST_PRISM2 + " " + clinicalStatus.R_DIST_BASE2);

            if (clinicalStatus.L_DIST_PRISM2 != null && clinicalStatus.L_DIST_BASE2 != null)
                tvPrism2L_Far_Value.setText(clinicalStatus.L_DIST_PRISM2 + " " + clinicalStatus.L_DIST_BASE2);

            if (clinicalStatus.R_INTER_PRISM2 != null && clinicalStatus.R_INTER_BASE2 != null)
                tvPrism2R_Inter_Value.setText(clinicalStatus.R_INTER_PRISM2 + " " + clinicalStatus.R_INTER_BASE2);

            if (clinicalStatus.L_INTER_PRISM2 != null && clinicalStatus.L_INTER_BASE2 != null)
                tvPrism2L_Inter_Value.setText(clinicalStatus.L_INTER_PRISM2 + " " + clinicalStatus.L_INTER_BASE2);

            if (clinicalStatus.R_NEAR_PRISM2 != null && clinicalStatus.R_NEAR_BASE2 != null)
                tvPrism2R_Near_Value.setText(clinicalStatus.R_NEAR_PRISM2 + " " + clinicalStatus.R_NEAR_BASE2);

            if (clinicalStatus.L_NEAR_PRISM2 != null && clinicalStatus.L_NEAR_BASE2 != null)
                tvPrism2L_Near_Value.setText(clinicalStatus.L_NEAR_PRISM2 + " " + clinicalStatus.L_NEAR_BASE2);
        } else if (clinicalStatus.PrescriptionType.equals("CL")) {
            //RB
            tvBCR_Far_Value.setText(clinicalStatus.R_DIST_RB);
            // For contact lenses the BC cells show the RB fields and diameter follows; prism
            // values are not displayed for this type.
            tvBCL_Far_Value.setText(clinicalStatus.L_DIST_RB);
            tvBCR_Inter_Value.setText(clinicalStatus.R_INTER_RB);
            tvBCL_Inter_Value.setText(clinicalStatus.L_INTER_RB);
            tvBCR_Near_Value.setText(clinicalStatus.R_NEAR_RB);
            tvBCL_Near_Value.setText(clinicalStatus.L_NEAR_RB);

            //Diameter
            tvDiameterR_Far_Value.setText(clinicalStatus.R_DIST_DIAMETER);
            tvDiameterL_Far_Value.setText(clinicalStatus.L_DIST_DIAMETER);
            tvDiameterR_Inter_Value.setText(clinicalStatus.R_INTER_DIAMETER);
            tvDiameterL_Inter_Value.setText(clinicalStatus.L_INTER_DIAMETER);
            tvDiameterR_Near_Value.setText(clinicalStatus.R_NEAR_DIAMETER);
            tvDiameterL_Near_Value.setText(clinicalStatus.L_NEAR_DIAMETER);
        }

        //PD
        tvDPR_Far_Value.setText(clinicalStatus.R_DIST_PD);
        // Pupil distances per eye are plain copies of the record.
        tvDPL_Far_Value.setText(clinicalStatus.L_DIST_PD);
        tvDPR_Inter_Value.setText(clinicalStatus.R_INTER_PD);
        tvDPL_Inter_Value.setText(clinicalStatus.L_INTER_PD);
        tvDPR_Near_Value.setText(clinicalStatus.R_NEAR_PD);
        tvDPL_Near_Value.setText(clinicalStatus.L_NEAR_PD);
        // The total pupil distance depends on both eyes' values just loaded, so it is computed
        // last.
        calculateTotalPupilDistance();
    }

    private void fillFieldsList() {
        // The order of these calls defines the tags: each entry's position must match the numeric
        // tag of its view, the cases in getClinicalStatusParameter and setClinicalStatusParameter,
        // and the index checks in showAlertDialog and checkAndSaveKeyboardInput. A Data with an
        // adapter opens a picker list and one with null the keyboard dialog; two Data entries make
        // a two-step field.
        fields.add(new Field(
                tvSphereR_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(sphereAdapter, "SPH OD-Far"));
                }}));

        // Tag 1: the cylinder is picked from the list, then the axis is typed into the keyboard
        // dialog and checked against 0 to 180.
        fields.add(new Field(
                tvCylinderAxR_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(cylinderAdapter, "CYL OD-Far"));
                    add(new Data(null, "AXIS OD-Far"));
                }}));

        fields.add(new Field(
                tvSphereL_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(sphereAdapter, "SPH OS-Far"));
                }}));

        fields.add(new Field(
                tvCylinderAxL_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(cylinderAdapter, "CYL OS-Far"));
                    add(new Data(null, "AXIS OS-Far"));
                }}));

        // Tags 4 to 7 depend on the prescription type; both branches add four entries, so every
        // later tag keeps the same index for GL and CL alike.
        if (clinicalStatus.PrescriptionType.equals("GL")) {
            fields.add(new Field(
                    tvPrism1R_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM1 OD-Far"));
                        add(new Data(baseAdapter, "BASE1 OD-Far"));
                    }}));

            fields.add(new Field(
                    tvPrism2R_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM2 OD-Far"));
                        add(new Data(baseAdapter, "BASE2 OD-Far"));
                    }}));

            fields.add(new Field(
                    tvPrism1L_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM1 OS-Far"));
                        add(new Data(baseAdapter, "BASE1 OS-Far"));
                    }}));

            fields.add(new Field(
                    tvPrism2L_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM2 OS-Far"));
                        add(new Data(baseAdapter, "BASE2 OS-Far"));
                    }}));
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            // Contact-lens tags 4 to 7 use the keyboard dialog; checkAndSaveKeyboardInput accepts
            // BC values from 5 to 15 and diameters from 5 to 20.
            fields.add(new Field(
                    tvBCR_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "BC OD-Far"));
                    }}));

            fields.add(new Field(
                    tvDiameterR_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "DIAMETER OD-Far"));
                    }}));

            fields.add(new Field(
                    tvBCL_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "BC OS-Far"));
                    }}));

            fields.add(new Field(
                    tvDiameterL_Far_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "DIAMETER OS-Far"));
                    }}));
        }

        // Tags 8 to 13: pupil distance per eye typed in and checked against 20 to 80, then the
        // ACUITY and ACUITYAIDED pickers for each eye.
        fields.add(new Field(
                tvDPR_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(null, "DP OD-Far"));
                }}));

        fields.add(new Field(
                tvDPL_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(null, "DP OS-Far"));
                }}));

        fields.add(new Field(
                tvACNR_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC N OD-Far"));
                }}));

        fields.add(new Field(
                tvACNL_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC N OS-Far"));
                }}));

        fields.add(new Field(
                tvACCR_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC C OD-Far"));
                }}));

        // Tag 13 is the last far field, so its dialog has no Next button and the chain of dialogs
        // stops here.
        fields.add(new Field(
                tvACCL_Far_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC C OS-Far"));
                }}));

        // Tags 14 to 29 repeat the far pattern for intermediate distance, with an ADD picker in
        // front of each eye's sphere; tag 29 ends this distance.
        fields.add(new Field(
                tvAddR_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(addAdapter, "ADD OD-Inter"));
                }}));

        fields.add(new Field(
                tvSphereR_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(sphereAdapter, "SPH OD-Inter"));
                }}));

        fields.add(new Field(
                tvCylinderAxR_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(cylinderAdapter, "CYL OD-Inter"));
                    add(new Data(null, "AXIS OD-Inter"));
                }}));

        fields.add(new Field(
                tvAddL_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(addAdapter, "ADD OS-Inter"));
                }}));

        fields.add(new Field(
                tvSphereL_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(sphereAdapter, "SPH OS-Inter"));
                }}));

        fields.add(new Field(
                tvCylinderAxL_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(cylinderAdapter, "CYL OS-Inter"));
                    add(new Data(null, "AXIS OS-Inter"));
                }}));

        // Tags 20 to 23 follow the same GL and CL split as tags 4 to 7.
        if (clinicalStatus.PrescriptionType.equals("GL")) {
            fields.add(new Field(
                    tvPrism1R_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM1 OD-Inter"));
                        add(new Data(baseAdapter, "BASE1 OD-Inter"));
                    }}));

            fields.add(new Field(
                    tvPrism2R_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM2 OD-Inter"));
                        add(new Data(baseAdapter, "BASE2 OD-Inter"));
                    }}));

            fields.add(new Field(
                    tvPrism1L_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM1 OS-Inter"));
                        add(new Data(baseAdapter, "BASE1 OS-Inter"));
                    }}));

            fields.add(new Field(
                    tvPrism2L_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM2 OS-Inter"));
                        add(new Data(baseAdapter, "BASE2 OS-Inter"));
                    }}));
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            fields.add(new Field(
                    tvBCR_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "BC OD-Inter"));
                    }}));

            fields.add(new Field(
                    tvDiameterR_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "DIAMETER OD-Inter"));
                    }}));

            fields.add(new Field(
                    tvBCL_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "BC OS-Inter"));
                    }}));

            fields.add(new Field(
                    tvDiameterL_Inter_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "DIAMETER OS-Inter"));
                    }}));
        }

        fields.add(new Field(
                tvDPR_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(null, "DP OD-Inter"));
                }}));

        fields.add(new Field(
                tvDPL_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(null, "DP OS-Inter"));
                }}));

        fields.add(new Field(
                tvACNR_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC N OD-Inter"));
                }}));

        fields.add(new Field(
                tvACNL_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC N OS-Inter"));
                }}));

        fields.add(new Field(
                tvACCR_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC C OD-Inter"));
                }}));

        fields.add(new Field(
                tvACCL_Inter_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC C OS-Inter"));
                }}));

        // Tags 30 to 45 repeat the same layout for near distance; 45 is the final entry, so
        // fields.get(fieldIndex + 1) is never reached from it.
        fields.add(new Field(
                tvAddR_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(addAdapter, "ADD OD-Near"));
                }}));

        fields.add(new Field(
                tvSphereR_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(sphereAdapter, "SPH OD-Near"));
                }}));

        fields.add(new Field(
                tvCylinderAxR_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(cylinderAdapter, "CYL OD-Near"));
                    add(new Data(null, "AXIS OD-Near"));
                }}));

        fields.add(new Field(
                tvAddL_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(addAdapter, "ADD OS-Near"));
                }}));

        fields.add(new Field(
                tvSphereL_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(sphereAdapter, "SPH OS-Near"));
                }}));

        fields.add(new Field(
                tvCylinderAxL_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(cylinderAdapter, "CYL OS-Near"));
                    add(new Data(null, "AXIS OS-Near"));
                }}));

        if (clinicalStatus.PrescriptionType.equals("GL")) {
            fields.add(new Field(
                    tvPrism1R_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM1 OD-Near"));
                        add(new Data(baseAdapter, "BASE1 OD-Near"));
                    }}));

            fields.add(new Field(
                    tvPrism2R_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM2 OD-Near"));
                        add(new Data(baseAdapter, "BASE2 OD-Near"));
                    }}));

            fields.add(new Field(
                    tvPrism1L_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM1 OS-Near"));
                        add(new Data(baseAdapter, "BASE1 OS-Near"));
                    }}));

            fields.add(new Field(
                    tvPrism2L_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(prismAdapter, "PRISM2 OS-Near"));
                        add(new Data(baseAdapter, "BASE2 OS-Near"));
                    }}));
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            fields.add(new Field(
                    tvBCR_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "BC OD-Near"));
                    }}));

            fields.add(new Field(
                    tvDiameterR_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "DIAMETER OD-Near"));
                    }}));

            fields.add(new Field(
                    tvBCL_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "BC OS-Near"));
                    }}));

            fields.add(new Field(
                    tvDiameterL_Near_Value,
                    new ArrayList<Data>() {{
                        add(new Data(null, "DIAMETER OS-Near"));
                    }}));
        }

        fields.add(new Field(
                tvDPR_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(null, "DP OD-Near"));
                }}));

        fields.add(new Field(
                tvDPL_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(null, "DP OS-Near"));
                }}));

        fields.add(new Field(
                tvACNR_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC N OD-Near"));
                }}));

        fields.add(new Field(
                tvACNL_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC N OS-Near"));
                }}));

        fields.add(new Field(
                tvACCR_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC C OD-Near"));
                }}));

        // Tag 45, the last entry, also gets no Next button, which keeps the Next handlers from
        // indexing past the end of the list.
        fields.add(new Field(
                tvACCL_Near_Value,
                new ArrayList<Data>() {{
                    add(new Data(acuityAdapter, "AC C OS-Near"));
                }}));
    }

    private void setGauges(DistanceType distance) {
        // The left gauge's direction flag follows the measurement system: false for Tabo ("T"),
        // true for any other value; the right gauge's direction is not changed here.
        leftGauge.setCWDirection(!clinicalStatus.MeasurementMethod.equals("T"));
        // Indicators are cleared first so that a single-distance tab shows only its own axes and a
        // cleared axis disappears.
        rightGauge.removeIndicators();
        leftGauge.removeIndicators();

        // Colours tell the distances apart: blue for far, green for intermediate, red for near.
        // Axis strings must parse as integers; null or empty axes simply draw nothing.
        if (distance == DistanceType.ALL || distance == DistanceType.FAR) {
            if (clinicalStatus.R_DIST_AXIS != null && !clinicalStatus.R_DIST_AXIS.isEmpty())
                rightGauge.setIndicator(Color.BLUE, Integer.parseInt(clinicalStatus.R_DIST_AXIS));
            if (clinicalStatus.L_DIST_AXIS != null && !clinicalStatus.L_DIST_AXIS.isEmpty())
                leftGauge.setIndicator(Color.BLUE, Integer.parseInt(clinicalStatus.L_DIST_AXIS));
        }

        if (distance == DistanceType.ALL || distance == DistanceType.INTER) {
            if (clinicalStatus.R_INTER_AXIS != null && !clinicalStatus.R_INTER_AXIS.isEmpty())
                rightGauge.setIndicator(Color.GREEN, Integer.parseInt(clinicalStatus.R_INTER_AXIS));
            if (clinicalStatus.L_INTER_AXIS != null && !clinicalStatus.L_INTER_AXIS.isEmpty())
                leftGauge.setIndicator(Color.GREEN, Integer.parseInt(clinicalStatus.L_INTER_AXIS));
        }

        if (distance == DistanceType.ALL || distance == DistanceType.NEAR) {
            if (clinicalStatus.R_NEAR_AXIS != null && !clinicalStatus.R_NEAR_AXIS.isEmpty())
                rightGauge.setIndicator(Color.RED, Integer.parseInt(clinicalStatus.R_NEAR_AXIS));
            if (clinicalStatus.L_NEAR_AXIS != null && !clinicalStatus.L_NEAR_AXIS.isEmpty())
                leftGauge.setIndicator(Color.RED, Integer.parseInt(clinicalStatus.L_NEAR_AXIS));
        }

        // Both gauges are redrawn once, after all indicators have been set.
        rightGauge.redraw();
        leftGauge.redraw();
    }

    private void resetTextSize(int selectedDistance) {
        // Undoes the zoom applied in onNavigationItemSelected; 0 stands for the all tab, which has
        // no zoomed cells, so nothing happens for it.
        if (selectedDistance == 1)
            setFarTextSize(defaultTextSize);
        else if (selectedDistance == 2)
            setInterTextSize(defaultTextSize);
        else if (selectedDistance == 3)
            setNearTextSize(defaultTextSize);
    }

    private void setFarTextSize(int size) {
        // Resizes every far cell of the current prescription type, including the far ADD and total
        // PD cells even though they are not clickable.
        tvAddR_Far_Value.setTextSize(size);
        tvAddL_Far_Value.setTextSize(size);
        tvSphereR_Far_Value.setTextSize(size);
        tvSphereL_Far_Value.setTextSize(size);
        tvCylinderAxR_Far_Value.setTextSize(size);
        tvCylinderAxL_Far_Value.setTextSize(size);

        // Prism cells are resized only for glasses and BC and diameter cells only for contact
        // lenses, matching the rows the visibility helpers show.
        if (clinicalStatus.PrescriptionType.equals("GL")) {
            tvPrism1R_Far_Value.setTextSize(size);
            tvPrism1L_Far_Value.setTextSize(size);
            tvPrism2R_Far_Value.setTextSize(size);
            tvPrism2L_Far_Value.setTextSize(size);
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            tvBCR_Far_Value.setTextSize(size);
            tvBCL_Far_Value.setTextSize(size);
            tvDiameterR_Far_Value.setTextSize(size);
            tvDiameterL_Far_Value.setTextSize(size);
        }

        tvDPR_Far_Value.setTextSize(size);
        tvDPL_Far_Value.setTextSize(size);
        // The total PD cell is zoomed together with the cells it is computed from.
        tvDPT_Far_Value.setTextSize(size);
        tvACNR_Far_Value.setTextSize(size);
        tvACNL_Far_Value.setTextSize(size);
        tvACCR_Far_Value.setTextSize(size);
        tvACCL_Far_Value.setTextSize(size);
    }

    private void setInterTextSize(int size) {
        // Same cell set as setFarTextSize, for intermediate distance.
        tvAddR_Inter_Value.setTextSize(size);
        tvAddL_Inter_Value.setTextSize(size);
        tvSphereR_Inter_Value.setTextSize(size);
        tvSphereL_Inter_Value.setTextSize(size);
        tvCylinderAxR_Inter_Value.setTextSize(size);
        tvCylinderAxL_Inter_Value.setTextSize(size);

        if (clinicalStatus.PrescriptionType.equals("GL")) {
            tvPrism1R_Inter_Value.setTextSize(size);
            tvPrism1L_Inter_Value.setTextSize(size);
            tvPrism2R_Inter_Value.setTextSize(size);
            tvPrism2L_Inter_Value.setTextSize(size);
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            tvBCR_Inter_Value.setTextSize(size);
            tvBCL_Inter_Value.setTextSize(size);
            tvDiameterR_Inter_Value.setTextSize(size);
            tvDiameterL_Inter_Value.setTextSize(size);
        }

        tvDPR_Inter_Value.setTextSize(size);
        tvDPL_Inter_Value.setTextSize(size);
        tvDPT_Inter_Value.setTextSize(size);
        tvACNR_Inter_Value.setTextSize(size);
        tvACNL_Inter_Value.setTextSize(size);
        tvACCR_Inter_Value.setTextSize(size);
        tvACCL_Inter_Value.setTextSize(size);
    }

    private void setNearTextSize(int size) {
        // Same cell set as setFarTextSize, for near distance.
        tvAddR_Near_Value.setTextSize(size);
        tvAddL_Near_Value.setTextSize(size);
        tvSphereR_Near_Value.setTextSize(size);
        tvSphereL_Near_Value.setTextSize(size);
        tvCylinderAxR_Near_Value.setTextSize(size);
        tvCylinderAxL_Near_Value.setTextSize(size);

        if (clinicalStatus.PrescriptionType.equals("GL")) {
            tvPrism1R_Near_Value.setTextSize(size);
            tvPrism1L_Near_Value.setTextSize(size);
            tvPrism2R_Near_Value.setTextSize(size);
            tvPrism2L_Near_Value.setTextSize(size);
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            tvBCR_Near_Value.setTextSize(size);
            tvBCL_Near_Value.setTextSize(size);
            tvDiameterR_Near_Value.setTextSize(size);
            tvDiameterL_Near_Value.setTextSize(size);
        }

        tvDPR_Near_Value.setTextSize(size);
        tvDPL_Near_Value.setTextSize(size);
        tvDPT_Near_Value.setTextSize(size);
        tvACNR_Near_Value.setTextSize(size);
        tvACNL_Near_Value.setTextSize(size);
        tvACCR_Near_Value.setTextSize(size);
        tvACCL_Near_Value.setTextSize(size);
    }

    private void setFarVisibility(int visibility) {
        // Rows 1, 2, 7 and 8 always follow the given visibility; rows 3 and 4 only for GL and 5
        // and 6 only for CL, so the other type's rows are never touched here.
        trFar1R.setVisibility(visibility);
        trFar2L.setVisibility(visibility);

        // The type split keeps rows hidden by setLayoutForPrescriptionType's choice of type from
        // being shown again when a tab switches to VISIBLE.
        if (clinicalStatus.PrescriptionType.equals("GL")) {
            trFar3R.setVisibility(visibility);
            trFar4L.setVisibility(visibility);
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            trFar5R.setVisibility(visibility);
            trFar6L.setVisibility(visibility);
        }

        trFar7R.setVisibility(visibility);
        trFar8L.setVisibility(visibility);
    }

    private void setInterVisibility(int visibility) {
        // Same row pattern as setFarVisibility for intermediate distance.
        trInter1R.setVisibility(visibility);
        trInter2L.setVisibility(visibility);

        if (clinicalStatus.PrescriptionType.equals("GL")) {
            trInter3R.setVisibility(visibility);
            trInter4L.setVisibility(visibility);
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            trInter5R.setVisibility(visibility);
            trInter6L.setVisibility(visibility);
        }

        trInter7R.setVisibility(visibility);
        trInter8L.setVisibility(visibility);
    }

    private void setNearVisibility(int visibility) {
        // Same row pattern as setFarVisibility for near distance.
        trNear1R.setVisibility(visibility);
        trNear2L.setVisibility(visibility);

        if (clinicalStatus.PrescriptionType.equals("GL")) {
            trNear3R.setVisibility(visibility);
            trNear4L.setVisibility(visibility);
        }
        else if (clinicalStatus.PrescriptionType.equals("CL")) {
            trNear5R.setVisibility(visibility);
            trNear6L.setVisibility(visibility);
        }

        trNear7R.setVisibility(visibility);
        trNear8L.setVisibility(visibility);
    }

    private void resetControls() {
        //Add
        tvAddR_Far_Value.setText(null);
        // Clears every value cell, including those the current prescription type hides and the
        // total PD cells, so a new record starts blank and each reload starts clean.
        tvAddR_Inter_Value.setText(null);
        tvAddR_Near_Value.setText(null);
        tvAddL_Far_Value.setText(null);
        tvAddL_Inter_Value.setText(null);
        tvAddL_Near_Value.setText(null);

        //Sphere
        tvSphereR_Far_Value.setText(null);
        tvSphereR_Inter_Value.setText(null);
        tvSphereR_Near_Value.setText(null);
        tvSphereL_Far_Value.setText(null);
        tvSphereL_Inter_Value.setText(null);
        tvSphereL_Near_Value.setText(null);

        //Cylinder Ax.
        tvCylinderAxR_Far_Value.setText(null);
        tvCylinderAxR_Inter_Value.setText(null);
        tvCylinderAxR_Near_Value.setText(null);
        tvCylinderAxL_Far_Value.setText(null);
        tvCylinderAxL_Inter_Value.setText(null);
        tvCylinderAxL_Near_Value.setText(null);

        //Prism
        tvPrism1R_Far_Value.setText(null);
        tvPrism1R_Inter_Value.setText(null);
        tvPrism1R_Near_Value.setText(null);
        tvPrism1L_Far_Value.setText(null);
        tvPrism1L_Inter_Value.setText(null);
        tvPrism1L_Near_Value.setText(null);
        tvPrism2R_Far_Value.setText(null);
        tvPrism2R_Inter_Value.setText(null);
        tvPrism2R_Near_Value.setText(null);
        tvPrism2L_Far_Value.setText(null);
        tvPrism2L_Inter_Value.setText(null);
        tvPrism2L_Near_Value.setText(null);

        //RB
        tvBCR_Far_Value.setText(null);
        tvBCR_Inter_Value.setText(null);
        tvBCR_Near_Value.setText(null);
        tvBCL_Far_Value.setText(null);
        tvBCL_Inter_Value.setText(null);
        tvBCL_Near_Value.setText(null);

        //Diameter
        tvDiameterR_Far_Value.setText(null);
        tvDiameterR_Inter_Value.setText(null);
        tvDiameterR_Near_Value.setText(null);
        tvDiameterL_Far_Value.setText(null);
        tvDiameterL_Inter_Value.setText(null);
        tvDiameterL_Near_Value.setText(null);

        //DP
        tvDPR_Far_Value.setText(null);
        tvDPR_Inter_Value.setText(null);
        tvDPR_Near_Value.setText(null);
        tvDPL_Far_Value.setText(null);
        tvDPL_Inter_Value.setText(null);
        tvDPL_Near_Value.setText(null);
        tvDPT_Far_Value.setText(null);
        tvDPT_Inter_Value.setText(null);
        tvDPT_Near_Value.setText(null);

        //ACN
        tvACNR_Far_Value.setText(null);
        tvACNR_Inter_Value.setText(null);
        tvACNR_Near_Value.setText(null);
        tvACNL_Far_Value.setText(null);
        tvACNL_Inter_Value.setText(null);
        tvACNL_Near_Value.setText(null);

        //ACC
        tvACCR_Far_Value.setText(null);
        tvACCR_Inter_Value.setText(null);
        tvACCR_Near_Value.setText(null);
        tvACCL_Far_Value.setText(null);
        tvACCL_Inter_Value.setText(null);
        tvACCL_Near_Value.setText(null);
    }

    public void switchMeasurementSystem() {
        // The record is marked changed even when there is no axis and nothing else happens.
        enableSave();

        // With no axis at any distance the measurement system stays as it is; otherwise it flips
        // and the user is asked whether to convert the left axes.
        if (clinicalStatus.R_DIST_AXIS != null  || clinicalStatus.L_DIST_AXIS != null ||
                clinicalStatus.R_NEAR_AXIS != null  || clinicalStatus.L_NEAR_AXIS != null ||
                clinicalStatus.R_INTER_AXIS != null || clinicalStatus.L_INTER_AXIS != null)
        {
            // The record's system changes before the dialog opens, so answering No keeps the new
            // system together with the unconverted axis values.
            if (clinicalStatus.MeasurementMethod.equals("I"))
            {
                clinicalStatus.MeasurementMethod = "T";
                btTransposeAxis.setTitle("Switch to Int.");
                showAlertChangeAxisValues(getString(R.string.GeneralTabo));
            }
            else if (clinicalStatus.MeasurementMethod.equals("T"))
            {
                clinicalStatus.MeasurementMethod = "I";
                btTransposeAxis.setTitle("Switch to Tabo");
                showAlertChangeAxisValues(getString(R.string.GeneralInternational));
            }
        }
    }

    private void showAlertChangeAxisValues(String toValue)
    {
        // Yes converts the left axes and redraws both gauges; No only updates the left gauge's
        // direction for the new system.
        Util.showCustomAlert(
                this,
                getString(R.string.GeneralWarning),
                getString(R.string.ClinicalStatusDetailsChangeAxisValue, toValue),
                getString(R.string.GeneralYes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        changeAxisValue();
                    }
                },
                getString(R.string.GeneralNo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The stored axis values stay as they were; only the left gauge is redrawn
                        // with the direction that setGauges would also choose.
                        leftGauge.setCWDirection(!clinicalStatus.MeasurementMethod.equals("T"));
                        leftGauge.redraw();
                    }
                }
        );
    }

    private void changeAxisValue() {
        // Only the left eye's axes are mirrored, as 180 minus the value: 30 becomes 150, 180
        // becomes 0 and 0 becomes 180. Right-eye axes are not changed.
        boolean changed = false;

        // A non-numeric axis stops the remaining conversions with a toast; those already converted
        // are kept, and changed still triggers the reload below.
        try {
            if (clinicalStatus.L_DIST_AXIS != null) {
                // The result is written back as a plain integer string, for example "150".
                Integer newAxisValue = 180 - Integer.parseInt(clinicalStatus.L_DIST_AXIS);
                clinicalStatus.L_DIST_AXIS = newAxisValue.toString();
                changed = true;
            }

            if (clinicalStatus.L_NEAR_AXIS != null) {
                Integer newAxisValue = 180 - Integer.parseInt(clinicalStatus.L_NEAR_AXIS);
                clinicalStatus.L_NEAR_AXIS = newAxisValue.toString();
                changed = true;
            }

            if (clinicalStatus.L_INTER_AXIS != null) {
                Integer newAxisValue = 180 - Integer.parseInt(clinicalStatus.L_INTER_AXIS);
                clinicalStatus.L_INTER_AXIS = newAxisValue.toString();
                changed = true;
            }
        }
        catch (Exception ex) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_LONG);
        }

        // Cells are reloaded only when a value changed; the gauges are redrawn either way so the
        // left direction matches the new system.
        if (changed)
            loadParametersInTables();

        // Redraws all three distances even when a single-distance tab is selected.
        setGauges(DistanceType.ALL);
    }

    private void showAlertDialog(final Field field, final int dataIndex) {
        // fieldIndex is the field's position in fields, read from its view tag, which is how Next
        // reaches fieldIndex + 1.
        final int fieldIndex = field.getTag();
        final Data data = field.data.get(dataIndex);

        // Fields whose current step has an adapter get a single-choice list; steps without one get
        // the keyboard dialog further down.
        if (data.adapter != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the dialog is left only through its buttons, each of which
            // decides what happens to the stored value.
            builder.setCancelable(false);
            builder.setTitle(data.title);

            // Tags 13, 29 and 45 are the last fields of far, intermediate and near, so they get no
            // Next button; at 45 a Next would index past the end of fields.
            if (fieldIndex != 13 && fieldIndex != 29 && fieldIndex != 45) {
                builder.setPositiveButton(
                        getString(R.string.ClinicalStatusDetailsNext),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Next with a value opens the field's next step or, after the last
                                // step, the next field: on CYL OD-Far (tag 1) with a cylinder
                                // chosen, Next opens the AXIS OD-Far keyboard dialog. Next without
                                // a value clears every step of the field and moves to the next
                                // field.
                                String value = getClinicalStatusParameter(fieldIndex, dataIndex);

                                if (value != null && !value.isEmpty()) {
                                    if (dataIndex < field.data.size() - 1)
                                        showAlertDialog(fields.get(fieldIndex), dataIndex + 1);
                                    else
                                        showAlertDialog(fields.get(fieldIndex + 1), 0);
                                }
                                else {
                                    // Clearing goes through setClinicalStatusParameter for every
                                    // step, which also marks the record changed, and then
                                    // recalculates the values that depend on this field.
                                    field.textView.setText(null);

                                    for (int j = 0; j < field.data.size(); j++)
                                        setClinicalStatusParameter(fieldIndex, j, null);

                                    recalculateDependentValues(fieldIndex);
                                    // The next field always opens at its first step, whatever step
                                    // this dialog was on.
                                    showAlertDialog(fields.get(fieldIndex + 1), 0);
                                }

                                dialogInterface.dismiss();
                            }
                        });
            }

            // Delete clears all steps of the field, not just the one shown, recalculates dependent
            // values and closes without moving on.
            builder.setNeutralButton(
                    getString(R.string.GeneralDelete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            field.textView.setText(null);

                            for (int j = 0; j < field.data.size(); j++)
                                setClinicalStatusParameter(fieldIndex, j, null);

                            recalculateDependentValues(fieldIndex);
                            dialogInterface.dismiss();
                        }
                    });

            // OK confirms: with a value it opens the next step of the same field if there is one,
            // for example the axis after a cylinder, but never the next field; with no value the
            // whole field is cleared.
            builder.setNegativeButton(
                    getString(R.string.GeneralOk),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String value = getClinicalStatusParameter(fieldIndex, dataIndex);

                            if (value != null && !value.isEmpty()) {
                                // On the last step with a value, OK just closes the dialog.
                                if (dataIndex < field.data.size() - 1)
                                    showAlertDialog(fields.get(fieldIndex), dataIndex + 1);
                            }
                            else {
                                field.textView.setText(null);

                                for (int j = 0; j < field.data.size(); j++)
                                    setClinicalStatusParameter(fieldIndex, j, null);

                                recalculateDependentValues(fieldIndex);
                            }

                            dialogInterface.dismiss();
                        }
                    });


            // Pre-checks the stored value in the list; -1 checks nothing, which also happens when
            // the stored value is missing from the list, because ArrayAdapter.getPosition returns
            // -1 then.
            String value = getClinicalStatusParameter(fieldIndex, dataIndex);
            int selectedItem = -1;

            // A null or empty stored value leaves the list without a checked item.
            if (value != null && !value.isEmpty())
                selectedItem = data.adapter.getPosition(value);

            builder.setSingleChoiceItems(
                    data.adapter,
                    selectedItem,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int selectedItem) {
                            // Tapping an item stores it at once, before any button is pressed, and
                            // recalculates dependent values, so choosing a sphere immediately
                            // updates the ADD cells of that eye.
                            String selectedValue = data.adapter.getItem(selectedItem);
                            setClinicalStatusParameter(fieldIndex, dataIndex, selectedValue);
                            recalculateDependentValues(fieldIndex);

                            // The cell shows a single value, or for a two-step field this step's
                            // value joined by a space with the other step's stored value, with
                            // step 0's value first.
                            if (field.data.size() == 1)
                                field.textView.setText(selectedValue);
                            else if (dataIndex == 0)
                                field.textView.setText(selectedValue + " " + getClinicalStatusParameter(fieldIndex, dataIndex + 1));
                            else
                                field.textView.setText(getClinicalStatusParameter(fieldIndex, dataIndex - 1) + " " + selectedValue);
                        }
                    });

            // Showing the builder directly is enough here because the list dialog's buttons may
            // close it as usual.
            builder.show();
        }
        else {
            // Keyboard dialog for steps without a picker, prefilled with the stored value and
            // validated by checkAndSaveKeyboardInput before anything is stored.
            View view = getLayoutInflater().inflate(R.layout.alert_dialog_edit_text, null);
            final EditText editText = view.findViewById(R.id.editText);

            String value = getClinicalStatusParameter(fieldIndex, dataIndex);
            // A null stored value leaves the input empty.
            editText.setText(value);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setTitle(data.title);
            builder.setCancelable(false);

            if (fieldIndex != 13 && fieldIndex != 29 && fieldIndex != 45) {
                builder.setPositiveButton(
                        getString(R.string.ClinicalStatusDetailsNext),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //This is overridden below to prevent auto close
                            }
                        });
            }

            // Delete is not overridden in onShow, so it keeps the default behaviour and closes the
            // dialog right after clearing all steps of the field.
            builder.setNeutralButton(
                    getString(R.string.GeneralDelete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            field.textView.setText(null);

                            for (int j = 0; j < field.data.size(); j++)
                                setClinicalStatusParameter(fieldIndex, j, null);

                            recalculateDependentValues(fieldIndex);
                            // Clearing focus before dismissing fires the focus listener, which
                            // hides the keyboard.
                            editText.clearFocus();
                            dialogInterface.dismiss();
                        }
                    });

            builder.setNegativeButton(
                    getString(R.string.GeneralOk),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Return without an action to override it below
                        }
                    });

            // Created rather than shown right away so the focus and show listeners can refer to
            // this dialog instance.
            final AlertDialog alert = builder.create();

            // Gaining focus asks the dialog window to keep the soft keyboard visible; losing focus
            // hides it through closeKeyboard.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    if (focus)
                        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    else
                        closeKeyboard(view);
                }
            });

            // Focus is requested before the dialog is shown so the keyboard comes up together with
            // it.
            editText.requestFocus();

            //Overriding the button click listeners because we do not want the dialog to close after click
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // AlertDialog.getButton returns usable buttons only once the dialog is shown,
                    // hence this onShow listener. OK stores the input and closes only when
                    // validation passes; invalid input leaves the dialog open with a toast naming
                    // the allowed range.
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String input = editText.getText().toString();

                            // The input is passed as typed; checkAndSaveKeyboardInput does the
                            // parsing, range check, formatting and storing.
                            if (checkAndSaveKeyboardInput(input, field, dataIndex)) {
                                editText.clearFocus();
                                alert.dismiss();
                            }
                        }
                    });

                    // Next validates and stores like OK, then opens the following field's first
                    // step; empty input is valid and clears the field before moving on.
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String input = editText.getText().toString();

                            if (checkAndSaveKeyboardInput(input, field, dataIndex)) {
                                editText.clearFocus();
                                // The next dialog is opened before this one is dismissed.
                                showAlertDialog(fields.get(fieldIndex + 1), 0);
                                alert.dismiss();
                            }
                        }
                    });
                }
            });

            // Taps outside the dialog are ignored as well, so closing always goes through
            // validation or Delete.
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }

    private boolean checkAndSaveKeyboardInput(String input, Field field, int dataIndex) {
        // Returns false to keep the dialog open after a toast with the allowed range, true once
        // the input was stored or cleared. The field's tag decides which rule applies.
        int fieldIndex = field.getTag();
        Data data = field.data.get(dataIndex);
        String oldValue = getClinicalStatusParameter(fieldIndex, dataIndex);

        //Axis
        if (fieldIndex == 1 || fieldIndex == 16 || fieldIndex == 32 || fieldIndex == 3 || fieldIndex == 19 || fieldIndex == 35) {
            // Axis steps of the cylinder fields (tags 1, 3, 16, 19, 32 and 35) take whole degrees
            // from 0 to 180: "95" is stored as "95", while "181" or "12.5" shows the 0 - 180 toast
            // and returns false.
            if (!input.isEmpty()) {
                try {
                    Integer axis = Integer.valueOf(input);

                    if (axis < 0 || axis > 180) {
                        String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "0 - 180");
                        Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                        return false;
                    }

                    // The integer's own string is stored, so "007" is saved as "7";
                    // recalculateDependentValues then redraws the gauges.
                    String svalue = axis.toString();
                    field.textView.setText(getClinicalStatusParameter(fieldIndex, 0) + " x " + svalue);
                    setClinicalStatusParameter(fieldIndex, dataIndex, svalue);
                    recalculateDependentValues(fieldIndex);
                }
                catch (Exception ex) {
                    String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "0 - 180");
                    Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                    return false;
                }
            }
            else {
                // Empty input clears the whole field, the cylinder included, not just the axis.
                field.textView.setText(null);

                for (int j = 0; j < field.data.size(); j++)
                    setClinicalStatusParameter(fieldIndex, j, null);

                recalculateDependentValues(fieldIndex);
            }

            return true;
        }

        //Base
        if (fieldIndex == 4 || fieldIndex == 20 || fieldIndex == 36 || fieldIndex == 6 || fieldIndex == 22 || fieldIndex == 38) {
            // Tags 4, 6, 20, 22, 36 and 38 only reach this method for contact lenses, where they
            // hold the RB values shown in the BC cells: 5 to 15 is accepted. For glasses these
            // tags are prism fields whose steps all have adapters, so they never open the keyboard
            // dialog.
            if (!input.isEmpty()) {
                try {
                    Double valueD = Double.valueOf(input);

                    if (valueD < 5 || valueD > 15) {
                        String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "5 - 15");
                        Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                        return false;
                    }

                    // For example "8.6" passes and is stored formatted by
                    // Util.doubleToStringWithOneDecimalPlaceUnsigned, while "4" or "abc" shows the
                    // 5 - 15 toast and keeps the dialog open.
                    String svalue = Util.doubleToStringWithOneDecimalPlaceUnsigned(valueD);
                    field.textView.setText(svalue);
                    setClinicalStatusParameter(fieldIndex, dataIndex, svalue);
                }
                catch (Exception ex) {
                    String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "5 - 15");
                    Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                    return false;
                }
            }
            else {
                // Empty input clears this single-step value; nothing depends on it, so no
                // recalculation follows.
                field.textView.setText(null);
                setClinicalStatusParameter(fieldIndex, dataIndex, null);
            }

            return true;
        }

        //Diameter
        if (fieldIndex == 5 || fieldIndex == 21 || fieldIndex == 37 || fieldIndex == 7 || fieldIndex == 23 || fieldIndex == 39) {
            // Diameter (tags 5, 7, 21, 23, 37 and 39, reached only for contact lenses): 5 to 20 is
            // accepted, for example "14.2", while "25" shows the 5 - 20 toast.
            if (!input.isEmpty()) {
                try {
                    Double valueD = Double.valueOf(input);

                    if (valueD < 5 || valueD > 20) {
                        String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "5 - 20");
                        Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                        return false;
                    }

                    // Formatted the same way as the BC values; no other value depends on the
                    // diameter.
                    String svalue = Util.doubleToStringWithOneDecimalPlaceUnsigned(valueD);
                    field.textView.setText(svalue);
                    setClinicalStatusParameter(fieldIndex, dataIndex, svalue);
                }
                catch (Exception ex) {
                    String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "5 - 20");
                    Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                    return false;
                }
            }
            else {
                field.textView.setText(null);
                setClinicalStatusParameter(fieldIndex, dataIndex, null);
            }

            return true;
        }

        //PD
        if (fieldIndex == 8 || fieldIndex == 24 || fieldIndex == 40 || fieldIndex == 9 || fieldIndex == 25 || fieldIndex == 41) {
            // Pupil distance per eye (tags 8, 9, 24, 25, 40 and 41): 20 to 80 is accepted, for
            // example "31.5", and the total PD cell of that distance is recomputed.
            if (!input.isEmpty()) {
                try {
                    Double valueD = Double.valueOf(input);

                    if (valueD < 20 || valueD > 80) {
                        String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "20 - 80");
                        Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                        return false;
                    }

                    String svalue = Util.doubleToStringWithOneDecimalPlaceUnsigned(valueD);
                    field.textView.setText(svalue);
                    setClinicalStatusParameter(fieldIndex, dataIndex, svalue);
                    // Recalculating after storing lets calculateTotalPupilDistance read the new
                    // value from the record.
                    recalculateDependentValues(fieldIndex);
                }
                catch (Exception ex) {
                    String businessRule = getString(R.string.ClinicalStatusDetailsInputNotValid, "20 - 80");
                    Util.showToastMessage(getApplicationContext(), businessRule, Toast.LENGTH_SHORT);
                    return false;
                }
            }
            else {
                // Clearing a pupil distance leaves the total cell of that distance as it was,
                // since the total is only written when both eyes have values.
                field.textView.setText(null);
                setClinicalStatusParameter(fieldIndex, dataIndex, null);
                recalculateDependentValues(fieldIndex);
            }

            return true;
        }

        // Any other tag is accepted as it is without storing anything.
        return true;
    }

    // Unmatched cases deliberately fall through to the following field
    private String getClinicalStatusParameter(int tag, int dataIndex) {
        // Maps a Field tag and step index to the record property it edits, mirroring the entry
        // order of fillFieldsList; tags 4 to 7, 20 to 23 and 36 to 39 depend on PrescriptionType,
        // and tags outside 0 to 45 return null.
        switch (tag) {
            case 0:
                return clinicalStatus.R_DIST_SPHERE;

            case 1:
                // Step 0 is the cylinder, step 1 the axis.
                if (dataIndex == 0)
                    return clinicalStatus.R_DIST_CYLINDER;
                else if (dataIndex == 1)
                    return clinicalStatus.R_DIST_AXIS;

            case 2:
                return clinicalStatus.L_DIST_SPHERE;

            case 3:
                if (dataIndex == 0)
                    return clinicalStatus.L_DIST_CYLINDER;
                else if (dataIndex == 1)
                    return clinicalStatus.L_DIST_AXIS;

            case 4:
                // For contact lenses the single step is the RB value shown in the BC cells; for
                // glasses step 0 is the prism and step 1 its base.
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.R_DIST_RB;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.R_DIST_PRISM1;
                    else if (dataIndex == 1)
                        return clinicalStatus.R_DIST_BASE1;
                    else
                        return clinicalStatus.R_DIST_RB;
                }

            case 5:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.R_DIST_DIAMETER;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.R_DIST_PRISM2;
                    else if (dataIndex == 1)
                        return clinicalStatus.R_DIST_BASE2;
                    else
                        return clinicalStatus.R_DIST_DIAMETER;
                }

            case 6:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.L_DIST_RB;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.L_DIST_PRISM1;
                    else if (dataIndex == 1)
                        return clinicalStatus.L_DIST_BASE1;
                    else
                        return clinicalStatus.L_DIST_RB;
                }

            case 7:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.L_DIST_DIAMETER;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.L_DIST_PRISM2;
                    else if (dataIndex == 1)
                        return clinicalStatus.L_DIST_BASE2;
                    else
                        return clinicalStatus.L_DIST_DIAMETER;
                }

            case 8:
                return clinicalStatus.R_DIST_PD;

            case 9:
                return clinicalStatus.L_DIST_PD;

            case 10:
                return clinicalStatus.R_DIST_ACUITY;

            case 11:
                return clinicalStatus.L_DIST_ACUITY;

            case 12:
                return clinicalStatus.R_DIST_ACUITYAIDED;

            case 13:
                return clinicalStatus.L_DIST_ACUITYAIDED;

            case 14:
                return clinicalStatus.R_INTER_ADD;

            case 15:
                return clinicalStatus.R_INTER_SPHERE;

            case 16:
                if (dataIndex == 0)
                    return clinicalStatus.R_INTER_CYLINDER;
                else if (dataIndex == 1)
                    return clinicalStatus.R_INTER_AXIS;

            case 17:
                return clinicalStatus.L_INTER_ADD;

            case 18:
                return clinicalStatus.L_INTER_SPHERE;

            case 19:
                if (dataIndex == 0)
                    return clinicalStatus.L_INTER_CYLINDER;
                else if (dataIndex == 1)
                    return clinicalStatus.L_INTER_AXIS;

            case 20:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.R_INTER_RB;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.R_INTER_PRISM1;
                    else if (dataIndex == 1)
                        return clinicalStatus.R_INTER_BASE1;
                    else
                        return clinicalStatus.R_INTER_RB;
                }

            case 21:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.R_INTER_DIAMETER;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.R_INTER_PRISM2;
                    else if (dataIndex == 1)
                        return clinicalStatus.R_INTER_BASE2;
                    else
                        return clinicalStatus.R_INTER_DIAMETER;
                }

            case 22:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.L_INTER_RB;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.L_INTER_PRISM1;
                    else if (dataIndex == 1)
                        return clinicalStatus.L_INTER_BASE1;
                    else
                        return clinicalStatus.L_INTER_RB;
                }

            case 23:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.L_INTER_DIAMETER;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.L_INTER_PRISM2;
                    else if (dataIndex == 1)
                        return clinicalStatus.L_INTER_BASE2;
                    else
                        return clinicalStatus.L_INTER_DIAMETER;
                }

            case 24:
                return clinicalStatus.R_INTER_PD;

            case 25:
                return clinicalStatus.L_INTER_PD;

            case 26:
                return clinicalStatus.R_INTER_ACUITY;

            case 27:
                return clinicalStatus.L_INTER_ACUITY;

            case 28:
                return clinicalStatus.R_INTER_ACUITYAIDED;

            case 29:
                return clinicalStatus.L_INTER_ACUITYAIDED;

            case 30:
                return clinicalStatus.R_NEAR_ADD;

            case 31:
                return clinicalStatus.R_NEAR_SPHERE;

            case 32:
                if (dataIndex == 0)
                    return clinicalStatus.R_NEAR_CYLINDER;
                else if (dataIndex == 1)
                    return clinicalStatus.R_NEAR_AXIS;

            case 33:
                return clinicalStatus.L_NEAR_ADD;

            case 34:
                return clinicalStatus.L_NEAR_SPHERE;

            case 35:
                if (dataIndex == 0)
                    return clinicalStatus.L_NEAR_CYLINDER;
                else if (dataIndex == 1)
                    return clinicalStatus.L_NEAR_AXIS;

            case 36:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.R_NEAR_RB;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.R_NEAR_PRISM1;
                    else if (dataIndex == 1)
                        return clinicalStatus.R_NEAR_BASE1;
                    else
                        return clinicalStatus.R_NEAR_RB;
                }

            case 37:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.R_NEAR_DIAMETER;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.R_NEAR_PRISM2;
                    else if (dataIndex == 1)
                        return clinicalStatus.R_NEAR_BASE2;
                    else
                        return clinicalStatus.R_NEAR_DIAMETER;
                }

            case 38:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.L_NEAR_RB;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.L_NEAR_PRISM1;
                    else if (dataIndex == 1)
                        return clinicalStatus.L_NEAR_BASE1;
                    else
                        return clinicalStatus.L_NEAR_RB;
                }

            case 39:
                if (clinicalStatus.PrescriptionType.equals("CL"))
                    return clinicalStatus.L_NEAR_DIAMETER;
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        return clinicalStatus.L_NEAR_PRISM2;
                    else if (dataIndex == 1)
                        return clinicalStatus.L_NEAR_BASE2;
                    else
                        return clinicalStatus.L_NEAR_DIAMETER;
                }

            case 40:
                return clinicalStatus.R_NEAR_PD;

            case 41:
                return clinicalStatus.L_NEAR_PD;

            case 42:
                return clinicalStatus.R_NEAR_ACUITY;

            case 43:
                return clinicalStatus.L_NEAR_ACUITY;

            case 44:
                return clinicalStatus.R_NEAR_ACUITYAIDED;

            case 45:
                return clinicalStatus.L_NEAR_ACUITYAIDED;
        }

        return null;
    }

    // Unmatched cases deliberately fall through to the following field
    private void setClinicalStatusParameter(int tag, int dataIndex,  String value) {
        // Every write, clearing included, marks the record changed before the value is stored.
        enableSave();

        // Uses the same tag and step layout as getClinicalStatusParameter; a change to one must be
        // matched in the other and in fillFieldsList.
        switch (tag) {
            case 0:
                clinicalStatus.R_DIST_SPHERE = value;
                break;

            case 1:
                if (dataIndex == 0)
                    clinicalStatus.R_DIST_CYLINDER = value;
                else if (dataIndex == 1)
                    clinicalStatus.R_DIST_AXIS = value;
                else
                    clinicalStatus.L_DIST_SPHERE = value;
                break;

            case 2:
                clinicalStatus.L_DIST_SPHERE = value;
                break;

            case 3:
                if (dataIndex == 0) {
                    clinicalStatus.L_DIST_CYLINDER = value;
                    break;
                }
                else if (dataIndex == 1) {
                    clinicalStatus.L_DIST_AXIS = value;
                    break;
                }

            case 4:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.R_DIST_RB = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.R_DIST_PRISM1 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.R_DIST_BASE1 = value;
                    else
                        clinicalStatus.R_DIST_RB = value;
                    break;
                }

            case 5:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.R_DIST_DIAMETER = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.R_DIST_PRISM2 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.R_DIST_BASE2 = value;
                    else
                        clinicalStatus.R_DIST_DIAMETER = value;
                    break;
                }

            case 6:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.L_DIST_RB = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.L_DIST_PRISM1 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.L_DIST_BASE1 = value;
                    else
                        clinicalStatus.L_DIST_RB = value;
                    break;
                }

            case 7:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.L_DIST_DIAMETER = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.L_DIST_PRISM2 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.L_DIST_BASE2 = value;
                    else
                        clinicalStatus.L_DIST_DIAMETER = value;
                    break;
                }

            case 8:
                clinicalStatus.R_DIST_PD = value;
                break;

            case 9:
                clinicalStatus.L_DIST_PD = value;
                break;

            case 10:
                clinicalStatus.R_DIST_ACUITY = value;
                break;

            case 11:
                clinicalStatus.L_DIST_ACUITY = value;
                break;

            case 12:
                clinicalStatus.R_DIST_ACUITYAIDED = value;
                break;

            case 13:
                clinicalStatus.L_DIST_ACUITYAIDED = value;
                break;

            case 14:
                clinicalStatus.R_INTER_ADD = value;
                break;

            case 15:
                clinicalStatus.R_INTER_SPHERE = value;
                break;

            case 16:
                if (dataIndex == 0)
                    clinicalStatus.R_INTER_CYLINDER = value;
                else if (dataIndex == 1)
                    clinicalStatus.R_INTER_AXIS = value;
                else
                    clinicalStatus.L_INTER_ADD = value;
                break;

            case 17:
                clinicalStatus.L_INTER_ADD = value;
                break;

            case 18:
                clinicalStatus.L_INTER_SPHERE = value;
                break;

            case 19:
                if (dataIndex == 0) {
                    clinicalStatus.L_INTER_CYLINDER = value;
                    break;
                }
                else if (dataIndex == 1) {
                    clinicalStatus.L_INTER_AXIS = value;
                    break;
                }

            case 20:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.R_INTER_RB = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.R_INTER_PRISM1 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.R_INTER_BASE1 = value;
                    else
                        clinicalStatus.R_INTER_RB = value;
                    break;
                }

            case 21:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.R_INTER_DIAMETER = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.R_INTER_PRISM2 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.R_INTER_BASE2 = value;
                    else
                        clinicalStatus.R_INTER_DIAMETER = value;
                    break;
                }

            case 22:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.L_INTER_RB = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.L_INTER_PRISM1 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.L_INTER_BASE1 = value;
                    else
                        clinicalStatus.L_INTER_RB = value;
                    break;
                }

            case 23:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.L_INTER_DIAMETER = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.L_INTER_PRISM2 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.L_INTER_BASE2 = value;
                    else
                        clinicalStatus.L_INTER_DIAMETER = value;
                    break;
                }

            case 24:
                clinicalStatus.R_INTER_PD = value;
                break;

            case 25:
                clinicalStatus.L_INTER_PD = value;
                break;

            case 26:
                clinicalStatus.R_INTER_ACUITY = value;
                break;

            case 27:
                clinicalStatus.L_INTER_ACUITY = value;
                break;

            case 28:
                clinicalStatus.R_INTER_ACUITYAIDED = value;
                break;

            case 29:
                clinicalStatus.L_INTER_ACUITYAIDED = value;
                break;

            case 30:
                clinicalStatus.R_NEAR_ADD = value;
                break;

            case 31:
                clinicalStatus.R_NEAR_SPHERE = value;
                break;

            case 32:
                if (dataIndex == 0)
                    clinicalStatus.R_NEAR_CYLINDER = value;
                else if (dataIndex == 1)
                    clinicalStatus.R_NEAR_AXIS = value;
                else
                    clinicalStatus.L_NEAR_ADD = value;
                break;

            case 33:
                clinicalStatus.L_NEAR_ADD = value;
                break;

            case 34:
                clinicalStatus.L_NEAR_SPHERE = value;
                break;

            case 35:
                if (dataIndex == 0) {
                    clinicalStatus.L_NEAR_CYLINDER = value;
                    break;
                }
                else if (dataIndex == 1) {
                    clinicalStatus.L_NEAR_AXIS = value;
                    break;
                }

            case 36:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.R_NEAR_RB = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.R_NEAR_PRISM1 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.R_NEAR_BASE1 = value;
                    else
                        clinicalStatus.R_NEAR_RB = value;
                    break;
                }

            case 37:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.R_NEAR_DIAMETER = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.R_NEAR_PRISM2 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.R_NEAR_BASE2 = value;
                    else
                        clinicalStatus.R_NEAR_DIAMETER = value;
                    break;
                }

            case 38:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.L_NEAR_RB = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.L_NEAR_PRISM1 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.L_NEAR_BASE1 = value;
                    else
                        clinicalStatus.L_NEAR_RB = value;
                    break;
                }

            case 39:
                if (clinicalStatus.PrescriptionType.equals("CL")) {
                    clinicalStatus.L_NEAR_DIAMETER = value;
                    break;
                }
                else if (clinicalStatus.PrescriptionType.equals("GL")) {
                    if (dataIndex == 0)
                        clinicalStatus.L_NEAR_PRISM2 = value;
                    else if (dataIndex == 1)
                        clinicalStatus.L_NEAR_BASE2 = value;
                    else
                        clinicalStatus.L_NEAR_DIAMETER = value;
                    break;
                }

            case 40:
                clinicalStatus.R_NEAR_PD = value;
                break;

            case 41:
                clinicalStatus.L_NEAR_PD = value;
                break;

            case 42:
                clinicalStatus.R_NEAR_ACUITY = value;
                break;

            case 43:
                clinicalStatus.L_NEAR_ACUITY = value;
                break;

            case 44:
                clinicalStatus.R_NEAR_ACUITYAIDED = value;
                break;

            case 45:
                clinicalStatus.L_NEAR_ACUITYAIDED = value;
                break;
        }
    }

    private void recalculateDependentValues(int tag) {
        // Sphere tags recompute ADD, ADD tags recompute intermediate and near sphere, cylinder and
        // axis tags redraw the gauges, and pupil distance tags recompute the totals; other tags
        // change nothing else.
        switch (tag) {
            case 0:
            case 15:
            case 31:
            case 2:
            case 18:
            case 34:
                // Sphere tags 0, 2, 15, 18, 31 and 34: the far sphere and the derived spheres all
                // feed the ADD difference.
                calculateAdd();
                break;

            case 14:
            case 30:
            case 17:
            case 33:
                // ADD tags 14, 17, 30 and 33: a chosen ADD rewrites the intermediate or near
                // sphere from the far sphere.
                calculateSphere();
                break;

            case 1:
            case 16:
            case 32:
            case 3:
            case 19:
            case 35:
                // Cylinder and axis tags redraw all distances' indicators, whatever tab is
                // selected.
                setGauges(DistanceType.ALL);
                break;

            case 8:
            case 24:
            case 40:
            case 9:
            case 25:
            case 41:
                // Pupil distance tags of either eye recompute the totals of all three distances.
                calculateTotalPupilDistance();
                break;
        }
    }

    private void calculateAdd() {
        //Right Eye
        if (clinicalStatus.R_DIST_SPHERE != null && !clinicalStatus.R_DIST_SPHERE.isEmpty())
        {
            // ADD is the difference to the far sphere: an intermediate sphere of -0.50 with a far
            // sphere of -2.00 gives 1.50. The sphere strings are expected to be numeric.
            if (clinicalStatus.R_INTER_SPHERE != null && !clinicalStatus.R_INTER_SPHERE.isEmpty()) {
                Double calculateAdd = (Double.valueOf(clinicalStatus.R_INTER_SPHERE) - Double.valueOf(clinicalStatus.R_DIST_SPHERE));

                // For the right intermediate ADD a zero difference is stored as well; a negative
                // one clears the value and its cell.
                if (calculateAdd >= 0) {
                    clinicalStatus.R_INTER_ADD = Util.doubleToStringUnsigned(calculateAdd);
                    tvAddR_Inter_Value.setText(clinicalStatus.R_INTER_ADD);
                }
                else {
                    clinicalStatus.R_INTER_ADD = null;
                    tvAddR_Inter_Value.setText(null);
                }
            }
            else {
                clinicalStatus.R_INTER_ADD = null;
                tvAddR_Inter_Value.setText(null);
            }

            if (clinicalStatus.R_NEAR_SPHERE != null && !clinicalStatus.R_NEAR_SPHERE.isEmpty()) {
                Double calculateAdd = (Double.valueOf(clinicalStatus.R_NEAR_SPHERE) - Double.valueOf(clinicalStatus.R_DIST_SPHERE));

                // The right near ADD must be strictly positive; zero or a negative difference
                // clears it.
                if (calculateAdd > 0) {
                    clinicalStatus.R_NEAR_ADD = Util.doubleToStringUnsigned(calculateAdd);
                    tvAddR_Near_Value.setText(clinicalStatus.R_NEAR_ADD);
                }
                else {
                    clinicalStatus.R_NEAR_ADD = null;
                    tvAddR_Near_Value.setText(null);
                }
            }
            else {
                clinicalStatus.R_NEAR_ADD = null;
                tvAddR_Near_Value.setText(null);
            }
        }
        else
        {
            // Without a far sphere no ADD can be derived, so both ADD values of the right eye and
            // their cells are cleared.
            clinicalStatus.R_INTER_ADD = null;
            tvAddR_Inter_Value.setText(null);
            clinicalStatus.R_NEAR_ADD = null;
            tvAddR_Near_Value.setText(null);
        }

        //Left Eye
        if (clinicalStatus.L_DIST_SPHERE != null && !clinicalStatus.L_DIST_SPHERE.isEmpty())
        {
            // Same derivation for the left eye; here both the intermediate and near ADD must be
            // strictly positive to be stored.
            if (clinicalStatus.L_INTER_SPHERE != null && !clinicalStatus.L_INTER_SPHERE.isEmpty()) {
                Double calculateAdd = (Double.valueOf(clinicalStatus.L_INTER_SPHERE) - Double.valueOf(clinicalStatus.L_DIST_SPHERE));

                if (calculateAdd > 0) {
                    clinicalStatus.L_INTER_ADD = Util.doubleToStringUnsigned(calculateAdd);
                    tvAddL_Inter_Value.setText(clinicalStatus.L_INTER_ADD);
                }
                else {
                    clinicalStatus.L_INTER_ADD = null;
                    tvAddL_Inter_Value.setText(null);
                }
            }
            else {
                clinicalStatus.L_INTER_ADD = null;
                tvAddL_Inter_Value.setText(null);
            }

            if (clinicalStatus.L_NEAR_SPHERE != null && !clinicalStatus.L_NEAR_SPHERE.isEmpty()) {
                Double calculateAdd = (Double.valueOf(clinicalStatus.L_NEAR_SPHERE) - Double.valueOf(clinicalStatus.L_DIST_SPHERE));

                if (calculateAdd > 0) {
                    clinicalStatus.L_NEAR_ADD = Util.doubleToStringUnsigned(calculateAdd);
                    tvAddL_Near_Value.setText(clinicalStatus.L_NEAR_ADD);
                }
                else {
                    clinicalStatus.L_NEAR_ADD = null;
                    tvAddL_Near_Value.setText(null);
                }
            }
            else {
                clinicalStatus.L_NEAR_ADD = null;
                tvAddL_Near_Value.setText(null);
            }
        }
        else
        {
            clinicalStatus.L_INTER_ADD = null;
            tvAddL_Inter_Value.setText(null);
            clinicalStatus.L_NEAR_ADD = null;
            tvAddL_Near_Value.setText(null);
        }
    }

    private void calculateSphere() {
        //Right Eye
        if (clinicalStatus.R_DIST_SPHERE != null && !clinicalStatus.R_DIST_SPHERE.isEmpty())
        {
            // Inverse of calculateAdd: sphere equals far sphere plus ADD, so a far sphere of -2.00
            // with an ADD of 1.50 gives -0.50, formatted by Util.doubleToStringSigned.
            if (clinicalStatus.R_INTER_ADD != null && !clinicalStatus.R_INTER_ADD.isEmpty()) {
                Double calculateSphere = (Double.valueOf(clinicalStatus.R_INTER_ADD) + Double.valueOf(clinicalStatus.R_DIST_SPHERE));

                // Results above 12.75 are cleared: a far sphere of +11.00 with an ADD of 2.00
                // gives 13.00 and leaves the cell blank.
                if (calculateSphere <= 12.75) {
                    clinicalStatus.R_INTER_SPHERE = Util.doubleToStringSigned(calculateSphere);
                    tvSphereR_Inter_Value.setText(clinicalStatus.R_INTER_SPHERE);
                }
                else {
                    clinicalStatus.R_INTER_SPHERE = null;
                    tvSphereR_Inter_Value.setText(null);
                }
            }
            else {
                clinicalStatus.R_INTER_SPHERE = null;
                tvSphereR_Inter_Value.setText(null);
            }

            if (clinicalStatus.R_NEAR_ADD != null && !clinicalStatus.R_NEAR_ADD.isEmpty()) {
                Double calculateSphere = (Double.valueOf(clinicalStatus.R_NEAR_ADD) + Double.valueOf(clinicalStatus.R_DIST_SPHERE));

                if (calculateSphere <= 12.75) {
                    clinicalStatus.R_NEAR_SPHERE = Util.doubleToStringSigned(calculateSphere);
                    tvSphereR_Near_Value.setText(clinicalStatus.R_NEAR_SPHERE);
                }
                else {
                    clinicalStatus.R_NEAR_SPHERE = null;
                    tvSphereR_Near_Value.setText(null);
                }
            }
            else {
                clinicalStatus.R_NEAR_SPHERE = null;
                tvSphereR_Near_Value.setText(null);
            }
        }
        else
        {
            // Without a far sphere the right eye's intermediate and near spheres are cleared, even
            // when they had been chosen directly.
            clinicalStatus.R_INTER_SPHERE = null;
            tvSphereR_Inter_Value.setText(null);
            clinicalStatus.R_NEAR_SPHERE = null;
            tvSphereR_Near_Value.setText(null);
        }

        //Left Eye
        if (clinicalStatus.L_DIST_SPHERE != null && !clinicalStatus.L_DIST_SPHERE.isEmpty())
        {
            // Same rule and the same 12.75 cap for the left eye.
            if (clinicalStatus.L_INTER_ADD != null && !clinicalStatus.L_INTER_ADD.isEmpty()) {
                Double calculateSphere = (Double.valueOf(clinicalStatus.L_INTER_ADD) + Double.valueOf(clinicalStatus.L_DIST_SPHERE));

                if (calculateSphere <= 12.75) {
                    clinicalStatus.L_INTER_SPHERE = Util.doubleToStringSigned(calculateSphere);
                    tvSphereL_Inter_Value.setText(clinicalStatus.L_INTER_SPHERE);
                }
                else {
                    clinicalStatus.L_INTER_SPHERE = null;
                    tvSphereL_Inter_Value.setText(null);
                }
            }
            else {
                clinicalStatus.L_INTER_SPHERE = null;
                tvSphereL_Inter_Value.setText(null);
            }

            if (clinicalStatus.L_NEAR_ADD != null && !clinicalStatus.L_NEAR_ADD.isEmpty()) {
                Double calculateSphere = (Double.valueOf(clinicalStatus.L_NEAR_ADD) + Double.valueOf(clinicalStatus.L_DIST_SPHERE));

                if (calculateSphere <= 12.75) {
                    clinicalStatus.L_NEAR_SPHERE = Util.doubleToStringSigned(calculateSphere);
                    tvSphereL_Near_Value.setText(clinicalStatus.L_NEAR_SPHERE);
                }
                else {
                    clinicalStatus.L_NEAR_SPHERE = null;
                    tvSphereL_Near_Value.setText(null);
                }
            }
            else {
                clinicalStatus.L_NEAR_SPHERE = null;
                tvSphereL_Near_Value.setText(null);
            }
        }
        else
        {
            clinicalStatus.L_INTER_SPHERE = null;
            tvSphereL_Inter_Value.setText(null);
            clinicalStatus.L_NEAR_SPHERE = null;
            tvSphereL_Near_Value.setText(null);
        }
    }

    private void calculateTotalPupilDistance() {
        // The total per distance is right plus left pupil distance shown through Double.toString,
        // so 31.5 and 32 give "63.5" and 31 and 32 give "63.0". When either side is missing the
        // total cell of that distance is left as it is.
        try {
            //Far
            if (clinicalStatus.R_DIST_PD != null && !clinicalStatus.R_DIST_PD.isEmpty() && clinicalStatus.L_DIST_PD != null && !clinicalStatus.L_DIST_PD.isEmpty()) {
                // The total is only displayed and is not written to the record.
                Double dpt = (Double.valueOf(clinicalStatus.R_DIST_PD)) + (Double.valueOf(clinicalStatus.L_DIST_PD));
                tvDPT_Far_Value.setText(dpt.toString());
            }

            //Inter
            if (clinicalStatus.R_INTER_PD != null && !clinicalStatus.R_INTER_PD.isEmpty() && clinicalStatus.L_INTER_PD != null && !clinicalStatus.L_INTER_PD.isEmpty()) {
                Double dpt = (Double.valueOf(clinicalStatus.R_INTER_PD)) + (Double.valueOf(clinicalStatus.L_INTER_PD));
                tvDPT_Inter_Value.setText(dpt.toString());
            }

            //Near
            if (clinicalStatus.R_NEAR_PD != null && !clinicalStatus.R_NEAR_PD.isEmpty() && clinicalStatus.L_NEAR_PD != null && !clinicalStatus.L_NEAR_PD.isEmpty()) {
                Double dpt = (Double.valueOf(clinicalStatus.R_NEAR_PD)) + (Double.valueOf(clinicalStatus.L_NEAR_PD));
                tvDPT_Near_Value.setText(dpt.toString());
            }
        }
        catch (Exception ex) {
            // A non-numeric pupil distance stops the remaining totals and shows a generic error
            // toast.
            Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_LONG);
        }
    }

    private void transpose() {
        // Converts every distance and eye between the two cylinder sign forms: sphere becomes
        // sphere plus cylinder, the cylinder changes sign and the axis turns by 90 degrees. Sphere
        // -1.00, cylinder -0.50, axis 30 becomes sphere -1.50, cylinder 0.50, axis 120, and
        // running it again restores the original values.
        enableSave();
        boolean changed = false;

        // Conversions run in the order far, near, intermediate, right then left; a parse failure
        // skips the rest but keeps what was already converted, and changed still refreshes the
        // cells.
        try {
            // The sphere moves only when both sphere and cylinder exist; with a cylinder alone
            // only its sign flips.
            if (clinicalStatus.R_DIST_SPHERE != null && clinicalStatus.R_DIST_CYLINDER != null) {
                //Convert the Right Eye Sphere
                Double newSphereValue = Double.valueOf(clinicalStatus.R_DIST_SPHERE) + Double.valueOf(clinicalStatus.R_DIST_CYLINDER);
                clinicalStatus.R_DIST_SPHERE = Util.doubleToStringSigned(newSphereValue);

                //Convert the Right Eye Cylinder
                Double newCylinderValue = Double.valueOf(clinicalStatus.R_DIST_CYLINDER) * (-1);
                clinicalStatus.R_DIST_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }
            else if (clinicalStatus.R_DIST_CYLINDER != null) {
                //Convert the Right Eye Cylinder
                Double newCylinderValue = Double.valueOf(clinicalStatus.R_DIST_CYLINDER) * (-1);
                clinicalStatus.R_DIST_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }

            // An axis turns even when its cylinder is missing.
            if (clinicalStatus.R_DIST_AXIS != null) {
                // Values above 180 wrap: 120 + 90 = 210 becomes 30, while 90 + 90 = 180 stays 180
                // because only results above 180 are reduced.
                Integer axisInt = Integer.parseInt(clinicalStatus.R_DIST_AXIS) + 90;

                if (axisInt > 180)
                    axisInt %= 180;

                clinicalStatus.R_DIST_AXIS = axisInt.toString();
                changed = true;
            }

            // Same conversion for the left eye at far distance.
            if (clinicalStatus.L_DIST_SPHERE != null && clinicalStatus.L_DIST_CYLINDER != null) {
                //Convert the Left Eye Sphere
                Double newSphereValue = Double.valueOf(clinicalStatus.L_DIST_SPHERE) + Double.valueOf(clinicalStatus.L_DIST_CYLINDER);
                clinicalStatus.L_DIST_SPHERE = Util.doubleToStringSigned(newSphereValue);

                //Convert the Left Eye Cylinder
                Double newCylinderValue = Double.valueOf(clinicalStatus.L_DIST_CYLINDER) * (-1);
                clinicalStatus.L_DIST_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }
            else if (clinicalStatus.L_DIST_CYLINDER != null) {
                //Convert the Left Eye Cylinder
                Double newCylinderValue = Double.valueOf(clinicalStatus.L_DIST_CYLINDER) * (-1);
                clinicalStatus.L_DIST_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }

            if (clinicalStatus.L_DIST_AXIS != null) {
                Integer axisInt = Integer.parseInt(clinicalStatus.L_DIST_AXIS) + 90;

                if (axisInt > 180)
                    axisInt %= 180;

                clinicalStatus.L_DIST_AXIS = axisInt.toString();
                changed = true;
            }

            if (clinicalStatus.R_NEAR_SPHERE != null && clinicalStatus.R_NEAR_CYLINDER != null) {
                //Convert the Right Eye Sphere
                Double newSphereValue = Double.valueOf(clinicalStatus.R_NEAR_SPHERE) + Double.valueOf(clinicalStatus.R_NEAR_CYLINDER);
                clinicalStatus.R_NEAR_SPHERE =Util.doubleToStringSigned(newSphereValue);

                //Convert the Right Eye Cylinder
                Double newCylinderValue = Double.valueOf(clinicalStatus.R_NEAR_CYLINDER) * (-1);
                clinicalStatus.R_NEAR_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }
            else if (clinicalStatus.R_NEAR_CYLINDER != null) {
                Double newCylinderValue = Double.valueOf(clinicalStatus.R_NEAR_CYLINDER) * (-1);
                clinicalStatus.R_NEAR_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }

            if (clinicalStatus.R_NEAR_AXIS != null) {
                Integer axisInt = Integer.parseInt(clinicalStatus.R_NEAR_AXIS) + 90;

                if (axisInt > 180)
                    axisInt %= 180;

                clinicalStatus.R_NEAR_AXIS = axisInt.toString();
                changed = true;
            }

            if (clinicalStatus.L_NEAR_SPHERE != null && clinicalStatus.L_NEAR_CYLINDER != null) {
                Double newSphereValue = Double.valueOf(clinicalStatus.L_NEAR_SPHERE) + Double.valueOf(clinicalStatus.L_NEAR_CYLINDER);
                clinicalStatus.L_NEAR_SPHERE = Util.doubleToStringSigned(newSphereValue);
                Double newCylinderValue = Double.valueOf(clinicalStatus.L_NEAR_CYLINDER) * (-1);
                clinicalStatus.L_NEAR_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }
            else if (clinicalStatus.L_NEAR_CYLINDER != null) {
                Double newCylinderValue = Double.valueOf(clinicalStatus.L_NEAR_CYLINDER) * (-1);
                clinicalStatus.L_NEAR_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }

            if (clinicalStatus.L_NEAR_AXIS != null) {
                Integer axisInt = Integer.parseInt(clinicalStatus.L_NEAR_AXIS) + 90;

                if (axisInt > 180)
                    axisInt %= 180;

                clinicalStatus.L_NEAR_AXIS = axisInt.toString();
                changed = true;
            }

            if (clinicalStatus.R_INTER_SPHERE != null && clinicalStatus.R_INTER_CYLINDER != null) {
                Double newSphereValue = Double.valueOf(clinicalStatus.R_INTER_SPHERE) + Double.valueOf(clinicalStatus.R_INTER_CYLINDER);
                clinicalStatus.R_INTER_SPHERE = Util.doubleToStringSigned(newSphereValue);
                Double newCylinderValue = Double.valueOf(clinicalStatus.R_INTER_CYLINDER) * (-1);
                clinicalStatus.R_INTER_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }
            else if (clinicalStatus.R_INTER_CYLINDER != null) {
                Double newCylinderValue = Double.valueOf(clinicalStatus.R_INTER_CYLINDER) * (-1);
                clinicalStatus.R_INTER_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }

            if (clinicalStatus.R_INTER_AXIS != null) {
                Integer axisInt = Integer.parseInt(clinicalStatus.R_INTER_AXIS) + 90;

                if (axisInt > 180)
                    axisInt %= 180;

                clinicalStatus.R_INTER_AXIS = axisInt.toString();
                changed = true;
            }

            if (clinicalStatus.L_INTER_SPHERE != null && clinicalStatus.L_INTER_CYLINDER != null) {
                Double newSphereValue = Double.valueOf(clinicalStatus.L_INTER_SPHERE) + Double.valueOf(clinicalStatus.L_INTER_CYLINDER);
                clinicalStatus.L_INTER_SPHERE = Util.doubleToStringSigned(newSphereValue);
                Double newCylinderValue = Double.valueOf(clinicalStatus.L_INTER_CYLINDER) * (-1);
                clinicalStatus.L_INTER_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }
            else if (clinicalStatus.L_INTER_CYLINDER != null) {
                Double newCylinderValue = Double.valueOf(clinicalStatus.L_INTER_CYLINDER) * (-1);
                clinicalStatus.L_INTER_CYLINDER = Util.doubleToStringSigned(newCylinderValue);
                changed = true;
            }

            if (clinicalStatus.L_INTER_AXIS != null) {
                Integer axisInt = Integer.parseInt(clinicalStatus.L_INTER_AXIS) + 90;

                if (axisInt > 180)
                    axisInt %= 180;

                clinicalStatus.L_INTER_AXIS = axisInt.toString();
                changed = true;
            }
        }
        catch (Exception ex) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_LONG);
        }

        // Cells and all axis indicators are refreshed only when at least one value was converted.
        if (changed) {
            loadParametersInTables();
            setGauges(DistanceType.ALL);
        }
    }

    private void closeKeyboard(View view)
    {
        try {
            // Hides the soft keyboard for the window of the given view and drops focus from
            // whichever view holds it; any failure only produces a toast.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // Clearing focus also stops a focused edit field from bringing the keyboard back.
            View edit = getCurrentFocus();

            if (edit != null)
                edit.clearFocus();
        }
        catch (Exception ex) {
            Util.showToastMessage(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG);
        }
    }

    private void enableSave() {
        // Only the first call changes anything: later calls find the flag set, so the menu item is
        // enabled once.
        if (!isSaveEnabled) {
            btSave.setEnabled(true);
            isSaveEnabled = true;
        }
    }

    /**
     * Opens the expiry date picker with this activity receiving both the chosen date and the
     * cancel event.
     */
    public void handleDatePicker(View view) {
        closeKeyboard(view);

        // The picker starts on the stored expiry date or else on myCalendar's current value, which
        // is the activity's creation time or the last date picked.
        if (clinicalStatus.ExpiryDate != null)
            myCalendar.setTime(clinicalStatus.ExpiryDate);

        // Passing this as the listener sends the chosen date to onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                this,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // Cancelling goes to onCancel, which clears the expiry date.
        datePickerDialog.setOnCancelListener(this);
        datePickerDialog.show();
    }

    private void checkIfUserWantsToCancel() {
        // Yes closes the screen without saving; No leaves the screen and its edits as they are.
        Util.showCustomAlert(
                this,
                getString(R.string.GeneralWarning),
                getString(R.string.ContactEditActivityCancelMessage),
                getString(R.string.GeneralYes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // finish discards the working copy; nothing is sent.
                        finish();
                    }
                },
                getString(R.string.GeneralNo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }

    private void updateExpiryDate() {
        // Only the shown text is shortened; the record keeps the full Date from myCalendar,
        // including the time of day it carried.
        etExpiryDate.setText(Util.dateToShortDateString(myCalendar.getTime()));
        // The record and the field are updated together so a later save sends the picked date.
        clinicalStatus.ExpiryDate = myCalendar.getTime();
    }

    private void save() {
        // Empty name or notes are stored as null rather than as empty strings.
        if (etPerformedByName.getText().toString().isEmpty())
            clinicalStatus.PERFORMED_BY_NAME = null;
        else
            clinicalStatus.PERFORMED_BY_NAME = etPerformedByName.getText().toString();

        if (etNotes.getText().toString().isEmpty())
            clinicalStatus.NOTES = null;
        else
            clinicalStatus.NOTES = etNotes.getText().toString();

        // A new record first asks State for the last clinical status number; the record is added
        // only inside that callback, so a failure there shows a toast and saves nothing.
        if (isNew) {
            State.Instance.getLastClinicalStatusNumber(this, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object object, State.RequestType requestType) {
                    int lastClinicalStatusNumber = 0;

                    // A null response counts as 0, so the first record gets number 1; a last
                    // number of 41 gives 42.
                    if (object != null)
                        lastClinicalStatusNumber = (int) object;

                    addClinicalStatus(lastClinicalStatusNumber);
                }

                @Override
                public void onError(String errorMessage) {
                    Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
                }
            });
        }
        else
            modifyClinicalStatus();
    }

    private void addClinicalStatus(int lastClinicalStatusNumber) {
        // The record to send is built on a clone, so assigning its id, times and number leaves the
        // working copy unchanged if the request fails and the user saves again.
        ClinicalStatus newClinicalStatus = clinicalStatus.clone();
        // Each attempt gets a fresh random id; create and modify times are both taken at this
        // moment.
        newClinicalStatus.ClinicalStatusId = UUID.randomUUID().toString();
        newClinicalStatus.CreateTime = Calendar.getInstance().getTime();
        newClinicalStatus.ModifyTime = Calendar.getInstance().getTime();
        // The contact is cleared on the copy only, so the working copy keeps it.
        newClinicalStatus.Contact = null;
        newClinicalStatus.ClinicalStatusNumber = lastClinicalStatusNumber + 1;
        // The store id comes from the global Settings.
        newClinicalStatus.StoreId = Settings.Instance.storeId;

        // The screen stays open until State reports the outcome.
        State.Instance.addClinicalStatus(this, newClinicalStatus, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object object, State.RequestType requestType) {
                // The screen closes only on success; on error it stays open with all edits kept,
                // so saving can be retried.
                Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralSavedSuccessfully), Toast.LENGTH_LONG);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    private void modifyClinicalStatus() {
        // Keeps the record's id, number and creation time and only refreshes the modification
        // time; the contact is cleared on the copy alone.
        ClinicalStatus modifiedClinicalStatus = clinicalStatus.clone();
        modifiedClinicalStatus.Contact = null;
        modifiedClinicalStatus.ModifyTime = Calendar.getInstance().getTime();

        State.Instance.modifyClinicalStatus(this, modifiedClinicalStatus, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object object, State.RequestType requestType) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralSavedSuccessfully), Toast.LENGTH_LONG);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Selects which distances' axes setGauges draws; ALL draws all three.
     */
    enum DistanceType {
        ALL,
        FAR,
        INTER,
        NEAR
    }

    /**
     * A clickable cell with its input steps; the step list order is the order in which the dialogs
     * chain through them.
     */
    class Field {
        TextView textView;
        List<Data> data;

        /**
         * The step list is shared with the dialog handlers, which use its size to decide between a
         * next step and the next field.
         */
        Field(TextView textView, List<Data> data) {
            this.textView = textView;
            this.data = data;
        }

        /**
         * Parses the view's tag string; a null, empty or non-numeric tag gives 0, which is the
         * index of the first field.
         */
        private int getTag() {
            Object tag = textView.getTag();

            // The tag is cast to String, so it must be set as a string in the layout or in code.
            if (tag == null || ((String) tag).isEmpty())
                return 0;

            try {
                return Integer.valueOf((String) tag);
            }
            catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * One input step: a picker adapter, or null for the keyboard dialog, plus the dialog title.
     */
    class Data {
        ArrayAdapter<String> adapter;
        String title;

        Data(ArrayAdapter<String> adapter, String title) {
            this.adapter = adapter;
            this.title = title;
        }
    }
}
