/*
 * Drives the appointments list and the appointment editor under Robolectric against stub services
 * that are started fresh for each test and stopped after it, then checks what the stub's data
 * store holds after saves and deletes. Each test opens the list, waits for its rows through list,
 * starts the editor from the intent the list fired, and reads the saved record back through
 * stored. The expected counts rest on the stub's seed data: three appointments for the store, two
 * of them for the contact built by PrescriptionsTest.rossi.
 */
package com.example.bbc.ipos.optical;

import static com.example.bbc.Services.ROSSI;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.Services;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.AppointmentEditActivity;
import com.example.bbc.ipos.activities.AppointmentsActivity;
import com.example.bbc.modules.Settings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubservices.Main;

/** Appointments of the store and of a contact: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    /**
     * Stub services for the running test, created in start and stopped in stop; tests read its
     * data store to see what the screens saved.
     */
    Main services;

    @Before
    public void start() throws Exception {
        services = Services.start();
    }

    @After
    public void stop() {
        services.stop();
    }

    /**
     * Rows load asynchronously, so this polls until the adapter reports exactly the given count,
     * then idles the main looper so posted work has run before callers reach rows through
     * getChildAt.
     */
    static ListView list(Activity activity, int rows) {
        ListView list = activity.findViewById(R.id.lvAppointments);
        waitFor(() -> list.getAdapter().getCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static AppointmentEditActivity edit(Intent intent) {
        // setup runs the editor through create, start and resume, so its fields are filled from
        // the intent before the test reads them.
        return Robolectric.buildActivity(AppointmentEditActivity.class, intent).setup().get();
    }

    /** Sets the end to June <day> 2024, <hour>:30 through the date and time pickers. */
    static void pickEnd(Activity edit, int day, int hour) {
        // Each click is followed by idling the main looper, so the dialog it opens, or the change
        // its listener makes, is in place before the next step reads it; confirming the date is
        // what opens the time picker.
        edit.findViewById(R.id.etEnd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 5 is June.
        date.updateDate(2024, 5, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject stored(Main services, String subject) {
        // Records with no Subject are skipped before get, since get would return null for them and
        // getAsString would then throw.
        return services.data.first("appointments", o -> o.has("Subject") && subject.equals(o.get("Subject").getAsString()));
    }

    @Test
    public void listAllAndEditOne() {
        // Opened with no contact, the list shows all three appointments of the store and hides the
        // add button.
        AppointmentsActivity host = Robolectric.buildActivity(AppointmentsActivity.class).setup().get();
        ListView list = list(host, 3);
        assertEquals(View.GONE, host.findViewById(R.id.fabAddAppointment).getVisibility());
        // Row 1 is the seeded "Contact lens fitting", and tapping it starts the editor that the
        // next lines build.
        list.performItemClick(list.getChildAt(1), 1, 0);

        AppointmentEditActivity edit = edit(shadowOf(host).getNextStartedActivity());
        assertEquals("Contact lens fitting", ((EditText) edit.findViewById(R.id.etSubject)).getText().toString());
        ((EditText) edit.findViewById(R.id.etSubject)).setText("Lens check");
        // An end of June 2, 09:30 lies before the start, so saving is refused with a toast and the
        // editor stays open; June 4 at 12:30 is then accepted.
        pickEnd(edit, 2, 9);
        edit.findViewById(R.id.btSave).performClick();
        assertEquals("The end cannot be before the start.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        pickEnd(edit, 4, 12);
        assertEquals("Tue 04 Jun 2024 12:30", ((EditText) edit.findViewById(R.id.etEnd)).getText().toString());
        edit.findViewById(R.id.btSave).performClick();
        // Saving is asynchronous, so the test polls until the editor finishes; the record keeps
        // UniqueID 2, stores the end as "2024-06-04T12:30:00" and gets no Contacts field.
        waitFor(edit::isFinishing);
        JsonObject saved = stored(services, "Lens check");
        assertEquals(2, saved.get("UniqueID").getAsInt());
        assertEquals("2024-06-04T12:30:00", saved.get("EndDate").getAsString());
        assertFalse(saved.has("Contacts"));
    }

    @Test
    public void addForContactAndDeleteOne() throws Exception {
        // With a contact extra the list holds only that contact's two appointments, shows the name
        // as subtitle and offers the add button.
        Intent intent = new Intent().putExtra("Contact", PrescriptionsTest.rossi());
        ActivityController<AppointmentsActivity> controller = Robolectric.buildActivity(AppointmentsActivity.class, intent).setup();
        AppointmentsActivity host = controller.get();
        list(host, 2);
        assertEquals("Mario Rossi", host.getSupportActionBar().getSubtitle().toString());
        host.findViewById(R.id.fabAddAppointment).performClick();

        Intent add = shadowOf(host).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("IsNew", false));
        AppointmentEditActivity edit = edit(add);
        ((EditText) edit.findViewById(R.id.etSubject)).setText("Follow-up");
        ((EditText) edit.findViewById(R.id.etLocation)).setText("Room 3");
        // Toggling all-day lets the save go through with no end picked; the new record takes the
        // next id, 4, plus the contact's id and store 1.
        edit.findViewById(R.id.swAllDay).performClick();
        edit.findViewById(R.id.btSave).performClick();
        waitFor(edit::isFinishing);
        JsonObject saved = stored(services, "Follow-up");
        assertEquals(4, saved.get("UniqueID").getAsInt());
        assertEquals(ROSSI, saved.get("ContactId").getAsString());
        assertEquals(1, saved.get("StoreId").getAsInt());
        assertTrue(saved.get("AllDay").getAsBoolean());

        // Pausing and resuming reloads the list, which must now show the added appointment as a
        // third row.
        controller.pause().resume();
        ListView list = list(host, 3);
        // A long press on the first row reveals that row's delete button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        View delete = list.getChildAt(0).findViewById(R.id.btDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        list.performItemClick(list.getChildAt(1), 1, 0); // a tap hides the button before the reply
        // After the reply the list is back to two rows, and the store holds 4 − 1 = 3
        // appointments.
        list(host, 2);
        assertEquals(3, services.data.all("appointments").count());

        // A delete that fails, its button hidden by Back first.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Port 0 gives a free port, and try-with-resources closes the socket at the end of the
        // block, so requests to that address cannot connect and the next delete fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Settings.Instance.dataServiceURL = "127.0.0.1:" + closed.getLocalPort();
        }
        list.getChildAt(0).findViewById(R.id.btDelete).performClick();
        // Back hides the delete button before the failure arrives; the error dialog then appears,
        // and confirming it leaves the list at two rows.
        host.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, list(host, 2).getCount());
    }
}
