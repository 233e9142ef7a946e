/*
 * Robolectric tests for the labels page, the settings page with its label-printer discovery
 * screen, and the tables page, each opened through Host.start with stub services running. The
 * label test prints real jobs to the stub label printer, checks the ZPL it receives, and reads the
 * status text for an unknown barcode, a port with nothing listening and an empty printer address.
 * The settings tests pass each value through the preference's change listener before storing it,
 * as the real dialogs do, then check Settings.Instance, the shared preferences and the summaries
 * shown when the page is opened again.
 */
package com.example.bbc.ipos.tools;

import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bbc.Host;
import com.example.bbc.Services;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.DiscoverPrinterActivity;
import com.example.bbc.ipos.activities.TablesActivity;
import com.example.bbc.ipos.fragments.LabelsFragment;
import com.example.bbc.ipos.fragments.SettingsFragment;
import com.example.bbc.ipos.fragments.TablesFragment;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.printers.EpsonFiscalPrinterRT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubservices.Main;

/** The labels page, the settings page with printer discovery, and the tables page. */
@RunWith(RobolectricTestRunner.class)
public class LabelsSettingsTest {
    /**
     * Stub services for the current test; discoverLabelPrinter swaps in an instance started with
     * its own arguments.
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
     * Clears the status text first, so the wait below cannot match the result left by an earlier
     * call. It then waits until the text is neither empty nor the interim "Printing…", and returns
     * that final status.
     */
    static String print(Host host, String barcode) {
        TextView message = host.findViewById(R.id.tvMessage);
        message.setText("");
        EditText input = host.findViewById(R.id.etBarcode);
        input.setText(barcode);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> message.length() > 0 && !message.getText().toString().equals("Printing…"));
        return message.getText().toString();
    }

    @Test
    public void printLabelOfTypedBarcode() throws Exception {
        // Store data is loaded before the page opens; result hands loadStore a listener and
        // returns the value it delivers.
        Services.result(l -> State.Instance.loadStore(RuntimeEnvironment.getApplication(), l));
        Settings.Instance.isLabelPrinterEnabled = true;
        Settings.Instance.labelPrinterAddress = "127.0.0.1";
        // The port is the part after the colon in the stub's address, so "host:5000" gives "5000".
        Settings.Instance.labelPrinterPort = services.labelPrinterAddress.split(":")[1];
        Host host = Host.start(LabelsFragment.class).get();
        assertEquals("Labels", host.getTitle().toString());
        // The page loads label types on its own, in the background, so the test waits for the one
        // template before printing.
        waitFor(() -> State.Instance.labelTypes.size() == 1);
        ((EditText) host.findViewById(R.id.etDate)).setText("31-12-2030");

        // The job must start with ^XA and hold the product text, the lot line with the typed date
        // and a quantity of x1. No "{" may remain, which means every placeholder in the template
        // was filled.
        assertEquals("Printing finished.", print(host, "8001234001018"));
        waitFor(() -> services.labelPrinter.received.size() == 1);
        String zpl = services.labelPrinter.received.get(0);
        assertTrue(zpl, zpl.startsWith("^XA") && zpl.contains("^FDAviator sunglasses - Metal frame, green lenses^FS")
                && zpl.contains("^FDLot - exp. 31-12-2030^FS") && zpl.contains("^FD x1^FS") && !zpl.contains("{"));

        // An unknown barcode gets its own status, and nothing is printed.
        assertEquals("Barcode not found.", print(host, "99999999"));
        // Binding port 0 gives a free port, and closing the socket leaves nothing listening there,
        // so connecting to it fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Settings.Instance.labelPrinterPort = String.valueOf(closed.getLocalPort());
        }
        assertEquals("Printing failed.", print(host, "8001234001018"));
        // With an empty address, the page reports that no printer is set up instead of trying to
        // connect.
        Settings.Instance.labelPrinterAddress = "";
        assertEquals("No label printer is set up.", print(host, "8001234001018"));
        // Only the first job reached the printer; none of the three failure cases sent anything.
        assertEquals(1, services.labelPrinter.received.size());
    }

    /** Changes a preference as its dialog or box does. */
    static void set(PreferenceFragment fragment, String key, Object value) {
        // If the listener returns false, the value is dropped, as the framework does for a
        // rejected change. Otherwise it is stored according to the preference's class: a String
        // for text and list preferences, a Boolean for anything else. Any class other than those
        // three fails the TwoStatePreference cast.
        Preference p = fragment.findPreference(key);
        if (!p.getOnPreferenceChangeListener().onPreferenceChange(p, value))
            return;
        if (p instanceof EditTextPreference)
            ((EditTextPreference) p).setText((String) value);
        else if (p instanceof ListPreference)
            ((ListPreference) p).setValue((String) value);
        else
            ((TwoStatePreference) p).setChecked((Boolean) value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeDataSourceStoreAndPrinter() {
        SettingsFragment fragment = (SettingsFragment) Host.start(SettingsFragment.class).get().fragment;
        set(fragment, Settings.DATA_SOURCE_KEY, services.dataAddress);
        assertEquals(services.dataAddress, Settings.Instance.dataServiceURL);
        set(fragment, Settings.STORE_ID_KEY, "2");
        // The store id, entered as the text "2", is kept in shared preferences and in Settings as
        // the int 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(Settings.STORE_ID_KEY, 0));
        assertEquals(2, (int) Settings.Instance.storeId);
        set(fragment, Settings.STORE_ID_KEY, "two");
        assertEquals("Invalid input.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, (int) Settings.Instance.storeId);

        set(fragment, Settings.PRINTER_ADDRESS_KEY, services.fiscalPrinterAddress);
        set(fragment, Settings.PRINTER_SERIES_KEY, "1");
        assertEquals(1, (int) Settings.Instance.printerSeries);
        set(fragment, Settings.ENABLE_PRINTER_KEY, true);
        assertTrue(Settings.Instance.printer instanceof EpsonFiscalPrinterRT);
        waitFor(() -> "99MEE123456".equals(State.Instance.fiscalPrinterSN));

        // Opened again, the page shows the ints it stored.
        SettingsFragment again = (SettingsFragment) Host.start(SettingsFragment.class).get().fragment;
        ListPreference series = (ListPreference) again.findPreference(Settings.PRINTER_SERIES_KEY);
        assertEquals("Epson RT printer", series.getSummary().toString());
        assertEquals("2", ((EditTextPreference) again.findPreference(Settings.STORE_ID_KEY)).getText());
    }

    @Test
    public void discoverLabelPrinter() throws Exception {
        // The default stubs are stopped and replaced by an instance started with different
        // arguments, so that discovery finds a single printer.
        services.stop();
        services = Main.start(null, 0, 0, 9100, 0);
        Host host = Host.start(SettingsFragment.class).get();
        SettingsFragment fragment = (SettingsFragment) host.fragment;
        // Clicking the discovery preference starts DiscoverPrinterActivity; the test builds that
        // activity from the recorded intent.
        fragment.onPreferenceTreeClick(fragment.getPreferenceScreen(), fragment.findPreference("discoverLabelPrinter"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DiscoverPrinterActivity.class.getName(), intent.getComponent().getClassName());

        Activity discover = Robolectric.buildActivity(DiscoverPrinterActivity.class, intent).setup().get();
        ListView printers = discover.findViewById(R.id.lvPrinters);
        // The scan is considered done when one printer is listed and the restart button is enabled
        // again.
        waitFor(() -> printers.getAdapter().getCount() == 1 && discover.findViewById(R.id.btRestart).isEnabled());
        TextView address = printers.getAdapter().getView(0, null, printers).findViewById(R.id.tvAddress);
        assertEquals("127.0.0.1", address.getText().toString());
        // Picking a printer finishes the activity with a result, which the test delivers to the
        // fragment by hand with request code 1.
        printers.performItemClick(null, 0, 0);
        assertTrue(discover.isFinishing());
        fragment.onActivityResult(1, shadowOf(discover).getResultCode(), shadowOf(discover).getResultIntent());
        assertEquals("127.0.0.1", Settings.Instance.labelPrinterAddress);
        assertEquals("127.0.0.1", fragment.findPreference(Settings.LABEL_PRINTER_ADDRESS_KEY).getSummary().toString());
        // Discovery only looks for printers; it sends no data to the one it finds.
        assertTrue(services.labelPrinter.received.isEmpty());
    }

    @Test
    public void tablesPageOpens() {
        // Checks only that both tables screens build and show their main views without finishing.
        Host host = Host.start(TablesFragment.class).get();
        assertEquals("Tables", host.getTitle().toString());
        assertNotNull(host.findViewById(R.id.listViewTables));
        TablesActivity tables = Robolectric.buildActivity(TablesActivity.class).setup().get();
        assertNotNull(tables.findViewById(R.id.tabs));
        assertFalse(tables.isFinishing());
    }
}
