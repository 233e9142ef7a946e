/*
 * Drives the contact screens against the running services after logging in and loading the store
 * and countries, so the screens find a user, a store and a country list. Screens are built from
 * the intents the previous screen started. Their results are handed back with receiveResult, which
 * is how a cart choice or an edit reaches the screen that asked for it. Saves and deletes are
 * confirmed by reading the services' data through stored(), and each search's rows are read from
 * State.Instance.contacts.
 */
package com.example.bbc.ipos.contacts;

import static com.example.bbc.Services.ROSSI;
import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.devexpress.dxcharts.PieSeries;
import com.devexpress.dxcharts.PieSeriesData;
import com.example.bbc.Services;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.DecodedFiscalCode;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.BarcodeScannerActivity;
import com.example.bbc.ipos.activities.ContactsActivity;
import com.example.bbc.ipos.activities.FetchAddressIntentService;
import com.example.bbc.ipos.activities.IndividualPersonDetailsActivity;
import com.example.bbc.ipos.activities.IndividualPersonEditActivity;
import com.example.bbc.ipos.activities.LegalPersonDetailsActivity;
import com.example.bbc.ipos.activities.LegalPersonEditActivity;
import com.example.bbc.modules.State;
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

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import stubservices.Main;

/** Contacts: search, details with the sales chart, choosing one for the cart, create, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * ContactId of a stored contact that is not valid for invoicing. chooseContactForTheCart and
     * deleteAfterLongPress look it up.
     */
    static final String VERDI = "1a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";
    Main services;

    /**
     * Each login and load is awaited through result(), so every test starts with the user, store
     * and countries already in State.
     */
    @Before
    public void start() throws Exception {
        services = Services.start();
        Activity a = Robolectric.buildActivity(Activity.class).get();
        result(l -> State.Instance.validateUser(a, "sales", "sales", l));
        result(l -> State.Instance.loadStore(a, l));
        result(l -> State.Instance.loadCountries(a, l));
    }

    @After
    public void stop() {
        services.stop();
    }

    /** ContactsActivity as the cart starts it (extras may be empty), with a search for the query. */
    static ActivityController<ContactsActivity> search(Intent intent, String query, int rows) {
        // The search arrives through newIntent, after setup has applied the starting extras, as a
        // search launched on a running activity would.
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class, intent).setup();
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        ListView list = controller.get().findViewById(R.id.lvContacts);
        // Waits on both the contacts in State and the adapter's count, so neither is read
        // half-filled.
        waitFor(() -> State.Instance.contacts.size() == rows && list.getAdapter().getCount() == rows);
        return controller;
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lvContacts);
        // Asks the adapter for the row view directly, so no layout pass is needed to read or click
        // a row.
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lvContacts);
        // The row view is passed with the click, so a handler that reads the tapped view gets a
        // real one.
        list.performItemClick(row(activity, position), position, 0);
    }

    static String text(Activity activity, int id) {
        // Searches the whole window from the decor view rather than a single container.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Saves the edit screen and waits for its result. */
    static Contact save(Activity edit) {
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // The save completes asynchronously, so the result code and the Contact are read only once
        // the screen is finishing.
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        return (Contact) shadowOf(edit).getResultIntent().getSerializableExtra("Contact");
    }

    JsonObject stored(String id) {
        // Returns the first stored contact with that ContactId, or null when there is none, as
        // after a delete.
        return services.data.first("contacts", o -> id.equals(o.get("ContactId").getAsString()));
    }

    @Test
    public void searchAndOpenDetailsWithSalesChart() {
        ContactsActivity contacts = search(new Intent(), "ross", 1).get();
        assertEquals("Mario Rossi", text(row(contacts, 0), R.id.tvContactFullName));
        tap(contacts, 0);

        Intent intent = shadowOf(contacts).getNextStartedActivity();
        assertEquals(IndividualPersonDetailsActivity.class.getName(), intent.getComponent().getClassName());
        IndividualPersonDetailsActivity details = Robolectric.buildActivity(IndividualPersonDetailsActivity.class, intent).setup().get();
        // The name and the totals load separately, so both are awaited before anything is read.
        waitFor(() -> text(details, R.id.tvFullName).length() > 0 && text(details, R.id.tvTotalWO).length() > 0);
        assertEquals("M, 01-01-1980, (Milano)", text(details, R.id.tvBirthInfo));
        assertEquals("Italy", text(details, R.id.tvCountry));
        assertEquals("Sensitive data: Yes", text(details, R.id.tvSensitiveData));
        assertEquals("106.70", text(details, R.id.tvTotalSales));
        assertEquals("2", text(details, R.id.tvTotalWO));
        assertEquals("10-04-2024", text(details, R.id.tvPrescriptionDate));
        assertEquals("Far", text(details, R.id.tvPrescriptionLengthType));

        // One series over the families Rossi bought, the best first, drawn in their colours.
        List<PieSeries> series = ReflectionHelpers.getField(details.findViewById(R.id.pcSales), "series");
        PieSeriesData data = ReflectionHelpers.getField(series.get(0), "data");
        assertEquals(2, data.getDataCount());
        assertEquals("Sunglasses", data.getLabel(0));
        assertEquals("Lens care", data.getLabel(1));
        assertTrue(data.getValue(0) > data.getValue(1));
        View chart = details.findViewById(R.id.pcSales);
        // Drawing at 400 × 300 into a bitmap runs the chart's draw code; the test only requires
        // that it completes.
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));

        // The buttons open the contact's lists.
        details.findViewById(R.id.btDocuments).performClick();
        // The documents button passes the shown contact on in the intent it starts.
        Intent documents = shadowOf(details).getNextStartedActivity();
        assertEquals(ROSSI, ((Contact) documents.getSerializableExtra("Contact")).ContactId.toString());
    }

    @Test
    public void chooseContactForTheCart() {
        // Without the invoicing check the tapped contact is returned at once.
        ContactsActivity contacts = search(new Intent().putExtra("ShouldReturnContact", true), "bianchi", 1).get();
        tap(contacts, 0);
        assertTrue(contacts.isFinishing());
        assertEquals("Studio Ottico Bianchi S.r.l.", ((Contact) shadowOf(contacts).getResultIntent().getSerializableExtra("Contact")).getFullName());

        // Giulia Verdi lacks what an invoice needs: she is completed in her edit screen first.
        Intent cart = new Intent().putExtra("ShouldReturnContact", true).putExtra("ShouldCheckIfContactIsValidForInvoicing", true);
        contacts = search(cart, "verdi", 1).get();
        // The search has filled State.Instance.contacts, so the row's contact can be checked
        // before it is tapped.
        assertFalse(State.Instance.contacts.get(0).isValidForInvoicing());
        tap(contacts, 0);
        // An invalid contact does not finish the list. Its edit screen opens instead so the
        // contact can be completed.
        assertFalse(contacts.isFinishing());
        Intent editIntent = shadowOf(contacts).getNextStartedActivity();
        assertEquals(IndividualPersonEditActivity.class.getName(), editIntent.getComponent().getClassName());
        IndividualPersonEditActivity edit = Robolectric.buildActivity(IndividualPersonEditActivity.class, editIntent).setup().get();
        // Saving without typing anything makes the contact valid and stores IsUE as true.
        Contact saved = save(edit);
        assertTrue(saved.isValidForInvoicing());
        assertTrue(stored(VERDI).get("IsUE").getAsBoolean());

        // Handing the edit's result back is what lets the list return the now valid contact to the
        // cart.
        shadowOf(contacts).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(contacts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        assertEquals(VERDI, ((Contact) shadowOf(contacts).getResultIntent().getSerializableExtra("Contact")).ContactId.toString());
    }

    /** The drawer's add button: the kind of contact is asked, then its edit screen opens. */
    static Intent addContact(ContactsActivity contacts, int button) {
        contacts.findViewById(R.id.fabAddContacts).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the dialog click posted to the main looper, so the edit screen's start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        // Positive opens the individual person's screen and negative the company's, as the callers
        // use them; both are marked as new.
        assertTrue(intent.getBooleanExtra("IsNew", false));
        return intent;
    }

    @Test
    public void createPersonAndCompany() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        IndividualPersonEditActivity person = Robolectric.buildActivity(IndividualPersonEditActivity.class,
                addContact(contacts, DialogInterface.BUTTON_POSITIVE)).setup().get();
        type(person, R.id.etFirstName, "Luca");
        type(person, R.id.etBirthDate, "31-02-1990");
        type(person, R.id.atBirthCity, "Atlantis");
        // An unknown city shows the alert asynchronously, and a known one hides it again at once.
        waitFor(() -> person.findViewById(R.id.alertBirthCity).getVisibility() == View.VISIBLE);
        type(person, R.id.atBirthCity, "Torino");
        assertEquals(View.GONE, person.findViewById(R.id.alertBirthCity).getVisibility());
        // Suggestions narrow, and widen again when the filter is shortened.
        ListAdapter cities = ((AutoCompleteTextView) person.findViewById(R.id.atBirthCity)).getAdapter();
        // Only one city matches the full name, while the shorter filter lets a second one back in.
        waitFor(() -> cities.getCount() == 1);
        type(person, R.id.atBirthCity, "no");
        waitFor(() -> cities.getCount() == 2); // Milano, Torino

        // Last name, city and (in Italy) the fiscal code are missing, and the date does not exist.
        shadowOf(person).clickMenuItem(R.id.menu_save);
        // A failed save keeps the screen open and marks each missing or impossible field. The
        // filled first name gets no error.
        assertFalse(person.isFinishing());
        assertEquals("Please fill in the required fields.", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.etLastName, R.id.etCity, R.id.etFiscalCode, R.id.etBirthDate})
            assertNotNull(((EditText) person.findViewById(id)).getError());
        assertNull(((EditText) person.findViewById(R.id.etFirstName)).getError());

        type(person, R.id.etLastName, "Neri");
        type(person, R.id.etCity, "Torino");
        // The scanned fiscal code brings the birth data with it.
        person.findViewById(R.id.btScanFiscalCode).performClick();
        Intent scan = shadowOf(person).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        DecodedFiscalCode decoded = new DecodedFiscalCode();
        decoded.BirthDate = new GregorianCalendar(1990, Calendar.FEBRUARY, 28).getTime();
        decoded.BirthCity = "Torino";
        decoded.Gender = "M";
        // The scanner's result is supplied directly: a lowercase code plus decoded birth data,
        // which fill the birth date field and select the male button.
        shadowOf(person).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("FiscalCode", "nrilcu90b28l219x").putExtra("DecodedFiscalCode", decoded));
        assertEquals("28-02-1990", text(person, R.id.etBirthDate));
        assertTrue(((RadioButton) person.findViewById(R.id.rbMale)).isChecked());
        Contact luca = save(person);
        // The new contact is numbered 1, and its stored code is the upper-cased form of the
        // lowercase one the scanner returned.
        assertEquals(1, luca.NumericId);
        assertEquals("NRILCU90B28L219X", stored(luca.ContactId.toString()).get("FiscalCode").getAsString());
        assertEquals("Torino", stored(luca.ContactId.toString()).get("BirthCity").getAsString());
        // A saved new person goes on to its details screen.
        assertEquals(IndividualPersonDetailsActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());

        LegalPersonEditActivity company = Robolectric.buildActivity(LegalPersonEditActivity.class,
                addContact(contacts, DialogInterface.BUTTON_NEGATIVE)).setup().get();
        // The destination-code scan button is hidden on this new company.
        assertEquals(View.GONE, company.findViewById(R.id.btScanEIDestinationCode).getVisibility());
        type(company, R.id.etCompanyName, "Ottica Sole S.r.l.");
        type(company, R.id.etCity, "Roma");
        shadowOf(company).clickMenuItem(R.id.menu_save);
        assertNotNull(((EditText) company.findViewById(R.id.etVatNumber)).getError());
        type(company, R.id.etVatNumber, "09876543210");
        // Copying fills the fiscal code from the VAT number, as the FiscalCode assert below
        // confirms.
        company.findViewById(R.id.btCopyVatNumber).performClick();
        Contact sole = save(company);
        assertTrue(sole.IsLegalPerson);
        assertEquals("09876543210", sole.FiscalCode);
        assertTrue(sole.isValidForInvoicing());
        LegalPersonDetailsActivity details = Robolectric.buildActivity(LegalPersonDetailsActivity.class, shadowOf(company).getNextStartedActivity()).setup().get();
        // The details load the company asynchronously, so its name is awaited first.
        waitFor(() -> text(details, R.id.tvCompanyName).equals("Ottica Sole S.r.l."));
        assertEquals("09876543210", text(details, R.id.tvVatCode));
    }

    @Test
    public void editFromTheCartAndFillAddressFromLocation() {
        // The cart's contact must exist in State because saving from the cart updates it, as the
        // Mobile assert at the end checks.
        State.Instance.contactForTransaction = new Contact();
        Intent intent = new Intent().putExtra("ParentActivity", "ShoppingCart").putExtra("ContactId", ROSSI);
        IndividualPersonDetailsActivity details = Robolectric.buildActivity(IndividualPersonDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(details, R.id.tvFullName).length() > 0);
        shadowOf(details).clickMenuItem(R.id.menu_edit);
        Intent editIntent = shadowOf(details).getNextStartedActivity();
        IndividualPersonEditActivity edit = Robolectric.buildActivity(IndividualPersonEditActivity.class, editIntent).setup().get();
        assertEquals("Via Torino", text(edit, R.id.etStreetName));

        // The address of the device's location, through FetchAddressIntentService.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = edit.getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.07);
        location.setLongitude(7.68);
        // A last known GPS fix plus an enabled provider give the edit screen a location to hand to
        // the service.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        edit.findViewById(R.id.btGooglePlaces).performClick();
        Intent service = shadowOf(edit).getNextStartedService();
        // The location reaches FetchAddressIntentService under this extra key, and the test runs
        // the service itself next.
        assertEquals(location, service.getParcelableExtra("com.example.bbc.ipos.LOCATION_DATA_EXTRA"));
        // The host's geocoder knows no addresses: the service's failure comes back as a message.
        Robolectric.buildIntentService(FetchAddressIntentService.class, service).create().startCommand(0, 1);
        waitFor(() -> "No address found!".equals(ShadowToast.getTextOfLatestToast()));
        // A found address comes back as its lines, as the service sends them.
        Bundle found = new Bundle();
        found.putString("com.example.bbc.ipos.RESULT_DATA_KEY", "Via Roma, 5" + System.lineSeparator() + "10121 Torino TO");
        ((ResultReceiver) service.getParcelableExtra("com.example.bbc.ipos.RECEIVER")).send(0, found);
        waitFor(() -> text(edit, R.id.etCity).equals("Torino"));
        // The first address line splits at the comma into street name and number, and the second
        // into postal code, city and region.
        assertEquals("Via Roma", text(edit, R.id.etStreetName));
        assertEquals("5", text(edit, R.id.etStreetNumber));
        assertEquals("10121", text(edit, R.id.etPostalCode));
        assertEquals("TO", text(edit, R.id.etRegion));

        type(edit, R.id.etMobile, "+39 333 7654321");
        Contact saved = save(edit);
        // The details screen takes the edit's result, shows the new mobile and street, and copies
        // the change into contactForTransaction.
        shadowOf(details).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("+39 333 7654321", text(details, R.id.tvMobile));
        assertEquals("Via Roma, 5", text(details, R.id.tvStreetInfo));
        assertEquals(saved.Mobile, State.Instance.contactForTransaction.Mobile);
        assertEquals("Torino", stored(ROSSI).get("City").getAsString());
    }

    @Test
    public void deleteAfterLongPress() {
        ContactsActivity contacts = search(new Intent(), "verdi", 1).get();
        ListView list = contacts.findViewById(R.id.lvContacts);
        View row = row(contacts, 0);
        // The long-click listener is called directly with the same row view, so the delete button
        // it shows is the one checked here.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        View delete = row.findViewById(R.id.btDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Back first hides the button.
        contacts.onBackPressed();
        assertEquals(View.GONE, delete.getVisibility());
        assertFalse(contacts.isFinishing());

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // The delete removes the contact both from State and from the services' data.
        delete.performClick();
        waitFor(() -> State.Instance.contacts.isEmpty());
        assertNull(stored(VERDI));
    }
}
