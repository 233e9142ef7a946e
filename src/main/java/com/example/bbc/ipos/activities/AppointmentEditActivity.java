package com.example.bbc.ipos.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.example.bbc.dataModels.Appointment;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.Calendar;
import java.util.Date;

/**
 * Edits the "Appointment" extra: subject, description, start and end, all day and location. Save
 * adds it (extra "IsNew") or modifies it and closes; the list that opened it reloads by itself.
 */
public class AppointmentEditActivity extends BaseAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    EditText etSubject;
    EditText etDescription;
    Switch swAllDay;
    EditText etStart;
    EditText etEnd;
    EditText etLocation;
    Button btSave;

    Appointment appointment;
    boolean isNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        isNew = getIntent().getBooleanExtra("IsNew", false);
        appointment = (Appointment) getIntent().getSerializableExtra("Appointment");
        if (isNew) {
            setTitle(R.string.GeneralNew);
            // A new appointment starts at the next full hour and lasts half an hour.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            appointment.StartDate = calendar.getTime();
            calendar.add(Calendar.MINUTE, 30);
            appointment.EndDate = calendar.getTime();
            appointment.AllDay = false;
            appointment.StoreId = Settings.Instance.storeId;
        }
        else
            setTitle(R.string.GeneralAppointments);
        if (appointment.Contact != null)
            getSupportActionBar().setSubtitle(appointment.Contact.getFullName());

        etSubject = findViewById(R.id.etSubject);
        etDescription = findViewById(R.id.etDescription);
        swAllDay = findViewById(R.id.swAllDay);
        etStart = findViewById(R.id.etStart);
        etEnd = findViewById(R.id.etEnd);
        etLocation = findViewById(R.id.etLocation);
        btSave = findViewById(R.id.btSave);

        etSubject.setText(appointment.Subject);
        etDescription.setText(appointment.Description);
        swAllDay.setChecked(appointment.AllDay != null && appointment.AllDay);
        etLocation.setText(appointment.Location);
        showDates();

        swAllDay.setOnCheckedChangeListener(this);
        etStart.setOnClickListener(this);
        etEnd.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showDates();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.etStart || id == R.id.etEnd)
            pickDate(id == R.id.etStart);
        else if (id == R.id.btSave)
            save();
    }

    /**
     * A date picker, then (unless all day) a time picker, for the start or the end. An end not set
     * yet starts from the start.
     */
    private void pickDate(final boolean start) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(start || appointment.EndDate == null ? appointment.StartDate : appointment.EndDate);
        new DatePickerDialog(this, (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (swAllDay.isChecked())
                setDate(start, calendar.getTime());
            else
                new TimePickerDialog(this, (timeView, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    setDate(start, calendar.getTime());
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void setDate(boolean start, Date date) {
        if (start)
            appointment.StartDate = date;
        else
            appointment.EndDate = date;
        showDates();
    }

    private void showDates() {
        boolean allDay = swAllDay.isChecked();
        etStart.setText(allDay ? Util.dateToCompleteDateString(appointment.StartDate) : Util.dateToCompleteDateTimeString(appointment.StartDate));
        etEnd.setText(allDay ? Util.dateToCompleteDateString(appointment.EndDate) : Util.dateToCompleteDateTimeString(appointment.EndDate));
    }

    /**
     * Empty boxes are saved as null. An end before the start is refused.
     */
    private void save() {
        if (appointment.EndDate != null && appointment.EndDate.before(appointment.StartDate)) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.AppointmentEndBeforeStart), Toast.LENGTH_SHORT);
            return;
        }
        appointment.Subject = textOrNull(etSubject);
        appointment.Description = textOrNull(etDescription);
        appointment.AllDay = swAllDay.isChecked();
        appointment.Location = textOrNull(etLocation);
        // Only the appointment itself is sent, as with a delete.
        appointment.Contact = null;

        OnRequestListener listener = new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object object, State.RequestType requestType) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralSavedSuccessfully), Toast.LENGTH_LONG);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        };
        if (isNew)
            State.Instance.addAppointment(this, appointment, listener);
        else
            State.Instance.modifyAppointment(this, appointment, listener);
    }

    private static String textOrNull(EditText editText) {
        String text = editText.getText().toString();
        return text.isEmpty() ? null : text;
    }
}
