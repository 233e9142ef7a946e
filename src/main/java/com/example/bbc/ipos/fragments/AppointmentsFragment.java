/*
 * Shows a list of appointments and lets the user open, add or delete them. The list is for the
 * Contact passed in the host activity's intent, or is loaded with no contact id when there is
 * none. Loading and deleting go through State.Instance with OnRequestListener callbacks, which
 * refill or trim the AppointmentsAdapter and then call notifyDataSetChanged. A long press reveals
 * one row's delete button, tracked in currentDeleteButton; a tap, the add button, Back or a
 * finished delete hides it again. Tapping a row or the add button opens AppointmentEditActivity,
 * and onResume reloads the list each time the fragment returns.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.bbc.adapters.AppointmentsAdapter;
import com.example.bbc.dataModels.Appointment;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.AppointmentEditActivity;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class AppointmentsFragment extends Fragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    Activity activity;
    View view;
    Contact contact;
    ListView lvAppointments;
    AppointmentsAdapter adapter;
    FloatingActionButton fabAddAppointment;
    /**
     * The one delete button currently shown, or null when none is. hideDeleteButton resets it, so
     * at most one row shows its button at a time.
     */
    Button currentDeleteButton;

    /**
     * Used by every reload from onResume. The adapter's list is replaced as a whole, so a null
     * result or an error both leave an empty list rather than stale rows.
     */
    private final OnRequestListener requestListener = new OnRequestListener() {
        @Override
        public void onSuccessfulResponse(Object data, State.RequestType requestType) {
            if (data != null) {
                adapter.clearAppointments();
                // Unchecked cast: a non-null result is assumed to be a List of Appointment.
                adapter.setAppointments((List<Appointment>) data);
            } else {
                adapter.clearAppointments();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String error) {
            Util.showToastMessage(activity.getApplicationContext(), activity.getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
            adapter.clearAppointments();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Handed to the adapter in setAdapters. onDeleteButtonClick receives a row position and asks
     * the server to delete that appointment before the row is removed.
     */
    ListViewEventListener listViewEventListener = new ListViewEventListener() {
        @Override
        public void onDeleteButtonClick(final int position) {
            Appointment appointment;
            try {
                // The appointment sent for deletion is a clone. If getItem or clone throws, a
                // toast is shown and no request is made.
                appointment = ((Appointment) adapter.getItem(position)).clone();

            } catch (Exception e) {
                Util.showToastMessage(activity.getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
                return;
            }
            appointment.Contact = null;
            State.Instance.deleteAppointment(activity, appointment,
                    new OnRequestListener() {
                        @Override
                        public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                            // Removes the row only once the server has confirmed, using the
                            // position captured at long press time. A tap or Back may have hidden
                            // the delete button already.
                            if (currentDeleteButton != null) {
                                hideDeleteButton();
                            }
                            adapter.removeAppointment(position);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String error) {
                            // On failure the row stays in the list. The delete button is hidden
                            // only when the alert's button is pressed.
                            Util.showSimpleAlert(activity, getString(R.string.GeneralError),
                                    getString(R.string.ErrorDefaultMessage),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (currentDeleteButton != null) {
                                                hideDeleteButton();
                                            }
                                        }
                                    });
                        }
                    });
        }
    };

    // Override Methods ==================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.GeneralAppointments);
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The contact is read from the host activity's intent, not from fragment arguments.
            // When present, its full name becomes the action bar subtitle.
            contact = (Contact) intent.getSerializableExtra("Contact");
            if (contact != null) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                if (appCompatActivity != null) {
                    appCompatActivity.getSupportActionBar().setSubtitle(contact.getFullName());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: bindControls fills lvAppointments and fabAddAppointment, which
        // setAdapters and setListeners then use.
        view = inflater.inflate(R.layout.fragment_appointments, container,false);
        bindControls();
        setAdapters();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from AppointmentEditActivity reloads the list. With
        // no contact, null is passed as the id and the add button is hidden, since onClick reads
        // contact.ContactId.
        if (contact != null) {
            State.Instance.loadAppointments(activity, contact.ContactId.toString(), requestListener);
        } else {
            State.Instance.loadAppointments(activity, null, requestListener);
            fabAddAppointment.hide();
        }
    }

    private void bindControls() {
        lvAppointments = view.findViewById(R.id.lvAppointments);
        fabAddAppointment = view.findViewById(R.id.fabAddAppointment);
    }

    private void setAdapters(){
        adapter = new AppointmentsAdapter(activity, listViewEventListener);
        lvAppointments.setAdapter(adapter);
    }

    private void setListeners() {
        lvAppointments.setOnItemClickListener(this);
        lvAppointments.setOnItemLongClickListener(this);
        fabAddAppointment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the add button uses this listener. Any open delete button is closed before the
        // editor starts.
        if (v.getId() == R.id.fabAddAppointment) {
            if (currentDeleteButton != null) {
                hideDeleteButton();
            }
            Intent intent = new Intent(activity, AppointmentEditActivity.class);
            Appointment appointment = new Appointment();
            appointment.Contact = contact;
            appointment.ContactId = contact.ContactId.toString();
            intent.putExtra("Appointment", appointment);
            // IsNew true is sent only from here; a tapped row opens the editor without it.
            intent.putExtra("IsNew", true);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a delete button is shown, a tap only dismisses it and opens nothing.
        if (currentDeleteButton != null) {
            hideDeleteButton();
        } else {
            Appointment appointment = (Appointment) adapter.getItem(position);
            if (contact != null) {
                // The contact is set on the object returned by getItem itself before that object
                // is put in the intent.
                appointment.Contact = contact;
                appointment.ContactId = contact.ContactId.toString();
            }
            Intent intent = new Intent(activity, AppointmentEditActivity.class);
            intent.putExtra("Appointment", appointment);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (currentDeleteButton != null) {
                hideDeleteButton();
            }

            // Expects the row's tag to hold an AppointmentsAdapter.ViewHolder. A missing tag or
            // holder ends in the catch below, which shows the exception message as a toast.
            AppointmentsAdapter.ViewHolder holder = (AppointmentsAdapter.ViewHolder) view.getTag();
            currentDeleteButton = holder.btDelete;
            currentDeleteButton.setVisibility(View.VISIBLE);
            // The position is stored on the button as its tag; hideDeleteButton clears it.
            currentDeleteButton.setTag(position);
        } catch (Exception e) {
            Util.showToastMessage(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * Callers check currentDeleteButton for null first. Clearing the field afterwards leaves no
     * button marked as shown.
     */
    private void hideDeleteButton() {
        currentDeleteButton.setVisibility(View.GONE);
        currentDeleteButton.setTag(null);
        currentDeleteButton = null;
    }

    // Public Methods ==================================================================
    public boolean onBackPressed() {
        // Returns true when Back was used to close a delete button, and false when Back is left
        // for the caller to handle.
        if (currentDeleteButton != null) {
            hideDeleteButton();
            return true;
        } else {
            return false;
        }
    }
}
