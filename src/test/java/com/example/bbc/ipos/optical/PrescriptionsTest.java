/*
 * Drives the prescriptions (clinical status) list, both as a drawer fragment and for one contact,
 * and the prescription editor under Robolectric, against stub services started and stopped around
 * each test. The editor tests open cells that show either a list dialog of values or a keyboard
 * dialog, and check the values derived from them, such as additions, total pupillary distance,
 * cylinder transposition and axis conversion. They also check range checks on typed values and the
 * prompt on leaving with changes. The helpers idle the main looper before reading dialogs, because
 * dialogs and their listeners run through it. rossi is shared with the other test classes as the
 * contact the seed data belongs to.
 */
package com.example.bbc.ipos.optical;

import static com.example.bbc.Services.ROSSI;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.Host;
import com.example.bbc.Services;
import com.example.bbc.dataModels.ClinicalStatus;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.ClinicalStatusActivity;
import com.example.bbc.ipos.activities.ClinicalStatusDetailsActivity;
import com.example.bbc.ipos.fragments.ClinicalStatusFragment;
import com.example.bbc.modules.State;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import stubservices.Main;

/** The prescriptions list of the drawer and of a contact, and the prescription editor. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionsTest {
    /**
     * Stub services for the running test; the create test reads its data store to find the saved
     * prescription.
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
     * Uses the fixed ROSSI id so that the stub records of that contact match; only id and names
     * are set.
     */
    static Contact rossi() {
        Contact contact = new Contact();
        contact.ContactId = UUID.fromString(ROSSI);
        contact.FirstName = "Mario";
        contact.LastName = "Rossi";
        return contact;
    }

    /**
     * Idles first so that data posted to the adapter is counted; callers poll this through
     * waitFor.
     */
    static int rows(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.lvClinicalStatus)).getAdapter().getCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling lets a dialog shown from posted work become the latest dialog before it is returned.
     */
    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; its listener runs from the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a value cell and picks a value from its list, then OK. */
    static void pick(Activity activity, int cell, String value) {
        activity.findViewById(cell).performClick();
        AlertDialog d = dialog();
        ListAdapter items = d.getListView().getAdapter();
        int position = 0;
        while (!items.getItem(position).equals(value))
            position++;
        d.getListView().performItemClick(null, position, position);
        press(d, DialogInterface.BUTTON_NEGATIVE);
    }

    /** Types into the open keyboard dialog and presses OK; true when the dialog closed. */
    static boolean type(String value) {
        // The negative button confirms here as well; a rejected value leaves the dialog open, so
        // false means the input was refused.
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.editText)).setText(value);
        press(d, DialogInterface.BUTTON_NEGATIVE);
        return !d.isShowing();
    }

    /**
     * The clinical parameters arrive after the screen is set up, so this waits until State holds
     * them before tests use the editor.
     */
    static ClinicalStatusDetailsActivity details(Intent intent) {
        ClinicalStatusDetailsActivity activity = Robolectric.buildActivity(ClinicalStatusDetailsActivity.class, intent).setup().get();
        waitFor(() -> !State.Instance.clinicalParameters.isEmpty());
        return activity;
    }

    /**
     * An unsaved prescription for the contact, of the given type ("GL" or "CL" in these tests)
     * with measurement method "I", opened as new.
     */
    static ClinicalStatusDetailsActivity newPrescription(String type) {
        ClinicalStatus status = new ClinicalStatus();
        status.Contact = rossi();
        status.PrescriptionType = type;
        status.MeasurementMethod = "I";
        return details(new Intent(RuntimeEnvironment.getApplication(), ClinicalStatusDetailsActivity.class)
                .putExtra("ClinicalStatus", status).putExtra("IsNew", true));
    }

    @Test
    public void listAllAndOpenOne() {
        // The drawer host loads the two seeded prescriptions.
        Host host = Host.start(ClinicalStatusFragment.class).get();
        waitFor(() -> rows(host) == 2);
        ListView list = host.findViewById(R.id.lvClinicalStatus);
        View row = list.getChildAt(0);
        // The name cell holds more text after a comma; only the part before it is compared.
        assertEquals("Mario Rossi", ((TextView) row.findViewById(R.id.tvContactName)).getText().toString().split(",")[0]);
        // A row that hid the name of a status without contact shows it again for one with.
        State.Instance.clinicalStatuses.get(1).Contact = null;
        // The row is first built for the prescription just stripped of its contact, then reused
        // for position 0, whose name must become visible again.
        View recycled = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, recycled, list).findViewById(R.id.tvContactName).getVisibility());
        list.performItemClick(row, 0, 0);

        Intent intent = shadowOf(host).getNextStartedActivity();
        // Opening an existing prescription passes IsNew as false; true as the default makes a
        // missing extra fail the check.
        assertFalse(intent.getBooleanExtra("IsNew", true));
        ClinicalStatusDetailsActivity activity = details(intent);
        assertEquals("Mario Rossi", activity.getTitle().toString());
        assertEquals("-1.75", text(activity, R.id.tvSphereR_Far_Value));
        assertEquals("+1.00", text(activity, R.id.tvAddR_Near_Value));
        assertEquals("Progressive lenses advised", text(activity, R.id.etNotes));
        // The parameters came after the screen showed; the performer stays the stored one.
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner shows the performer's label while the private clinicalStatus field keeps the
        // stored code "OM", read by reflection.
        assertEquals("Optometrist", ((Spinner) activity.findViewById(R.id.spPerformedByType)).getSelectedItem());
        assertEquals("OM", ReflectionHelpers.<ClinicalStatus>getField(activity, "clinicalStatus").PERFORMED_BY_TYPE);
        ((BottomNavigationView) activity.findViewById(R.id.bnDistance)).setSelectedItemId(R.id.far);
        assertEquals("Glasses-Far", text(activity, R.id.tvDistance));
        assertEquals(View.GONE, activity.findViewById(R.id.trNear1R).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trFar1R).getVisibility());
    }

    @Test
    public void createForContactComputeAndSave() {
        // With a contact extra, the list shows that contact's two prescriptions; the add button
        // then asks for a type, and the first one is taken.
        ActivityController<ClinicalStatusActivity> controller = Robolectric.buildActivity(ClinicalStatusActivity.class,
                new Intent().putExtra("Contact", rossi())).setup();
        ClinicalStatusActivity list = controller.get();
        waitFor(() -> rows(list) == 2);
        list.findViewById(R.id.fabAddClinicalStatus).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("IsNew", false));
        ClinicalStatusDetailsActivity a = details(intent);

        // Near addition is near sphere minus far sphere: +1.50 − (−1.00) = 2.50. The intermediate
        // sphere is then far sphere plus intermediate addition: −1.00 + 1.50 = +0.50.
        pick(a, R.id.tvSphereR_Far_Value, "-1.00");
        pick(a, R.id.tvSphereR_Near_Value, "+1.50");
        assertEquals("2.50", text(a, R.id.tvAddR_Near_Value));
        pick(a, R.id.tvAddR_Inter_Value, "+1.50");
        assertEquals("+0.50", text(a, R.id.tvSphereR_Inter_Value));
        // Total distance is the sum of the two eyes: 31.5 + 32 = 63.5.
        a.findViewById(R.id.tvDPR_Far_Value).performClick();
        assertTrue(type("31.5"));
        a.findViewById(R.id.tvDPL_Far_Value).performClick();
        assertTrue(type("32"));
        assertEquals("63.5", text(a, R.id.tvDPT_Far_Value));
        // Picking a cylinder opens a keyboard dialog for its axis, which is given 30 on the right
        // and 40 on the left.
        pick(a, R.id.tvCylinderAxR_Far_Value, "-1.00");
        assertTrue(type("30"));
        pick(a, R.id.tvCylinderAxL_Far_Value, "-0.50");
        assertTrue(type("40"));

        // Transposition adds the cylinder to the sphere (−1.00 + −1.00 = −2.00), flips the
        // cylinder's sign and turns each axis by 90 (30 → 120, 40 → 130).
        shadowOf(a).clickMenuItem(R.id.btTransposeCylinder);
        assertEquals("-2.00", text(a, R.id.tvSphereR_Far_Value));
        assertEquals("+1.00 x 120", text(a, R.id.tvCylinderAxR_Far_Value));
        assertEquals("+0.50 x 130", text(a, R.id.tvCylinderAxL_Far_Value));
        // After confirming the switch, the left axis 130 reads as 180 − 130 = 50.
        shadowOf(a).clickMenuItem(R.id.btSwitchMeasurementSystem);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("+0.50 x 50", text(a, R.id.tvCylinderAxL_Far_Value));

        shadowOf(a).clickMenuItem(R.id.btSave);
        waitFor(a::isFinishing);
        // The new prescription gets number 3; it is stored with method "T", addition "2.50" and
        // left distance axis "50".
        JsonObject saved = services.data.first("clinicalStatuses", s -> s.get("ClinicalStatusNumber").getAsInt() == 3);
        assertEquals(ROSSI, saved.get("ContactId").getAsString());
        assertEquals("T", saved.get("MeasurementMethod").getAsString());
        assertEquals("2.50", saved.get("R_NEAR_ADD").getAsString());
        assertEquals("50", saved.get("L_DIST_AXIS").getAsString());
        // Reloading shows three rows, and the newest prescription is first in State.
        controller.pause().resume();
        waitFor(() -> rows(list) == 3);
        assertEquals(3, (int) State.Instance.clinicalStatuses.get(0).ClinicalStatusNumber);
    }

    @Test
    public void leavingWithChangesAsksFirst() {
        // An untouched new prescription closes at once; after a note is typed, Back asks first,
        // the negative answer stays and the positive one leaves.
        ClinicalStatusDetailsActivity a = newPrescription("GL");
        a.onBackPressed();
        assertTrue(a.isFinishing());

        a = newPrescription("GL");
        ((EditText) a.findViewById(R.id.etNotes)).setText("Checked");
        a.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void valueListsAndKeyboardRules() {
        ClinicalStatusDetailsActivity a = newPrescription("GL");
        // Each pair is a cell and the number of values its list dialog offers; the neutral button
        // closes the dialog without picking.
        int[][] cells = {{R.id.tvSphereR_Far_Value, 9}, {R.id.tvAddR_Near_Value, 6}, {R.id.tvCylinderAxL_Inter_Value, 5},
                {R.id.tvPrism1R_Far_Value, 4}, {R.id.tvACCL_Near_Value, 4}};
        for (int[] cell : cells) {
            a.findViewById(cell[0]).performClick();
            AlertDialog d = dialog();
            assertEquals(cell[1], d.getListView().getAdapter().getCount());
            press(d, DialogInterface.BUTTON_NEUTRAL);
        }
        // The axis accepts 0 to 180, so 181 is refused with a toast and non-numeric text is
        // refused too.
        pick(a, R.id.tvCylinderAxR_Near_Value, "-0.50");
        assertFalse(type("181"));
        assertEquals("Invalid value. Allowed range: 0 - 180", ShadowToast.getTextOfLatestToast());
        assertFalse(type("abc"));
        assertTrue(type("0"));
        assertEquals("-0.50 x 0", text(a, R.id.tvCylinderAxR_Near_Value));
        // Pupillary distance refuses 80.5 but accepts an empty entry.
        a.findViewById(R.id.tvDPR_Inter_Value).performClick();
        assertFalse(type("80.5"));
        assertTrue(type(""));

        // Contact lenses hide the glasses row, and base curve accepts 5 to 15. The value 8.64 is
        // shown with one decimal as 8.6, and a diameter of 20.5 is refused.
        a = newPrescription("CL");
        assertEquals(View.GONE, a.findViewById(R.id.trGlasses).getVisibility());
        a.findViewById(R.id.tvBCR_Far_Value).performClick();
        assertFalse(type("4.9"));
        assertEquals("Invalid value. Allowed range: 5 - 15", ShadowToast.getTextOfLatestToast());
        assertTrue(type("8.64"));
        assertEquals("8.6", text(a, R.id.tvBCR_Far_Value));
        a.findViewById(R.id.tvDiameterL_Near_Value).performClick();
        assertFalse(type("20.5"));
    }
}
