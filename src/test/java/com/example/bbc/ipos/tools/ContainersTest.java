/*
 * Robolectric tests that drive the product-container list and its details screen end to end,
 * against stub services started before each test and stopped after it. The static helpers act as a
 * user would: tap the add button and fill in the naming dialog, type a barcode and press done,
 * confirm the latest dialog, and long-press then tap rows of the list. After each click, the main
 * looper is idled so that posted UI work, such as new dialogs and list refreshes, has run before
 * the test reads the screen. The first test follows one container through scanning, saving,
 * reopening, export and deletion. The second covers an export that is refused because a container
 * is empty, and the deletion of containers that were never exported.
 */
package com.example.bbc.ipos.tools;

import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.Host;
import com.example.bbc.Services;
import com.example.bbc.dataModels.InvProductContainer;
import com.example.bbc.dataModels.InvProductContainerDetail;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.ProductContainerDetailsActivity;
import com.example.bbc.ipos.fragments.ProductContainersFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubservices.Main;

/** Containers kept on the device: create, fill, reopen, export, delete. */
@RunWith(RobolectricTestRunner.class)
public class ContainersTest {
    /**
     * Stub services for the current test; the export tests read what they recorded through its
     * data field.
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
     * Runs every task queued on the main looper, so that dialogs shown and list updates posted by
     * a click are in place before the next lookup or assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fires the done editor action, the same event the keyboard's enter key sends, so the
     * activity's own handler processes the code; that handler may finish later, which is why
     * callers wait on the list count.
     */
    static void scan(Activity activity, String barcode) {
        EditText input = activity.findViewById(R.id.inputBarcode);
        input.setText(barcode);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * The cast requires an androidx AlertDialog; a dialog of any other class fails here with
     * ClassCastException.
     */
    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Names a container of the type of the radio button and opens its screen. */
    static ProductContainerDetailsActivity create(Host host, String title, int type) {
        // The add button opens a dialog with a title field and a set of radio buttons; type must
        // be the id of one of those buttons.
        host.findViewById(R.id.fabAddProductContainer).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(title);
        dialog.findViewById(type).performClick();
        ok(dialog);
        // Robolectric only records activities that are started, so the intent the host fired is
        // taken from its shadow, and the details activity is built and set up by hand.
        return Robolectric.buildActivity(ProductContainerDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null when the latest dialog has no standard message view, for example one with its
     * own layout; otherwise it returns that view's current text.
     */
    static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The first row is long-pressed and any further rows are tapped with a null view and id 0, so
     * the listeners must not depend on those arguments. At least one row is required, or rows[0]
     * throws. A row may be given more than once, as the second test does with row 1.
     */
    static void select(Host host, int... rows) {
        ListView list = host.findViewById(R.id.lvProductContainers);
        list.getOnItemLongClickListener().onItemLongClick(list, null, rows[0], 0);
        for (int i = 1; i < rows.length; i++)
            list.performItemClick(null, rows[i], 0);
    }

    @Test
    public void fillReopenExportAndDelete() throws Exception {
        // The controller is kept so that the host can later be paused and resumed to refresh the
        // list.
        ActivityController<Host> controller = Host.start(ProductContainersFragment.class);
        Host host = controller.get();
        ProductContainersFragment fragment = (ProductContainersFragment) host.fragment;
        ProductContainerDetailsActivity details = create(host, "Shelf A", R.id.radioInventory);
        InvProductContainer container = (InvProductContainer) details.getIntent().getSerializableExtra("ProductContainer");
        // The inventory radio button gives type code "IB", which also ends the export file's name
        // checked below.
        assertEquals("IB", container.productContainerTypeCode);

        ((Switch) details.findViewById(R.id.swEnableBarcodeValidation)).setChecked(true);
        ListView barcodes = details.findViewById(R.id.lvBarcodes);
        scan(details, "8001234001018");
        waitFor(() -> barcodes.getAdapter().getCount() == 1);
        scan(details, "12345678");
        waitFor(() -> barcodes.getAdapter().getCount() == 2);
        assertEquals("Barcode not found.", ShadowToast.getTextOfLatestToast());
        // A repeated code adds no row; it raises the first row's quantity to 2, as the saved
        // details confirm.
        scan(details, "8001234001018");
        // Tapping the second row, the unknown code, opens a quantity dialog; 4 is typed in and
        // confirmed.
        barcodes.performItemClick(null, 1, 0);
        idle();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.editText)).setText("4");
        ok(quantity);

        // The details are read back from the container's file, so these checks cover what was
        // written to disk, not just what the list shows.
        File dir = ProductContainersFragment.getDirectory(host);
        List<InvProductContainerDetail> saved = InvProductContainer.readDetails(dir, container.getFilename());
        assertEquals(2, saved.size());
        assertEquals(2, saved.get(0).Quantity);
        assertTrue(saved.get(0).IsValid);
        assertEquals("12345678", saved.get(1).Barcode);
        assertEquals(4, saved.get(1).Quantity);
        assertFalse(saved.get(1).IsValid);

        // Back on the list, the container reopens with its barcodes.
        controller.pause().resume();
        ListView list = host.findViewById(R.id.lvProductContainers);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent reopen = shadowOf(host).getNextStartedActivity();
        ProductContainerDetailsActivity again = Robolectric.buildActivity(ProductContainerDetailsActivity.class, reopen).setup().get();
        assertEquals(2, ((ListView) again.findViewById(R.id.lvBarcodes)).getAdapter().getCount());

        // With a row selected, the first back press is consumed (true), presumably clearing the
        // selection, so the second, with nothing selected, is not.
        select(host, 0);
        assertTrue(fragment.onBackPressed());
        assertFalse(fragment.onBackPressed());
        select(host, 0);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export_containers));
        // Export runs in the background, so the test waits until the stub has stored exactly one
        // export and then idles for the UI update.
        waitFor(() -> services.data.all("containerExports").count() == 1);
        idle();
        JsonObject exported = services.data.first("containerExports", o -> true);
        assertEquals("Shelf A", exported.get("Title").getAsString());
        assertEquals("IB", exported.get("ProductContainerTypeCode").getAsString());
        assertEquals(4, exported.getAsJsonArray("Details").get(1).getAsJsonObject().get("Quantity").getAsInt());
        // Quantity is sent, but the IsChecked field is left out of each detail.
        assertFalse(exported.getAsJsonArray("Details").get(1).getAsJsonObject().has("IsChecked"));
        // After export, a file named from the title, the container's date, 1 and the type code is
        // present in the containers directory.
        assertTrue(new File(dir, "Shelf A_" + container.date + "_1_IB").exists());
        assertEquals("Exported", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvStatus)).getText().toString());

        select(host, 0);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export_containers));
        // A second export of the same container is refused, and the reason is given in a dialog.
        assertEquals("Some of the selected containers were already exported.", message());
        // After confirmation, delete removes the row and every file in the directory, so the
        // exported file goes too.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_containers));
        ok(ShadowDialog.getLatestDialog());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void emptyContainerIsNotExportedAndUncheckedOnesAreKept() throws Exception {
        ActivityController<Host> controller = Host.start(ProductContainersFragment.class);
        Host host = controller.get();
        ProductContainersFragment fragment = (ProductContainersFragment) host.fragment;
        // Both containers are created and then left without any barcodes.
        create(host, "Empty", R.id.radioDC);
        create(host, "Pallet", R.id.radioPAL);
        controller.pause().resume();
        ListView list = host.findViewById(R.id.lvProductContainers);
        assertEquals(2, list.getAdapter().getCount());

        // Row 0 is long-pressed, then row 1 is tapped twice.
        select(host, 0, 1, 1);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export_containers));
        // String.valueOf turns a missing message into "null", so the check does not throw while no
        // dialog with a message is open yet.
        waitFor(() -> String.valueOf(message()).endsWith("holds no barcodes."));
        // Because the export was refused, nothing reached the stub.
        assertEquals(0, services.data.all("containerExports").count());

        // Deleting a container that was never exported asks for confirmation first. Afterwards,
        // one file and one row remain, and that row's file name matches the remaining file.
        select(host, 1);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_containers));
        assertEquals("Some of the selected containers were not exported. Delete them anyway?", message());
        ok(ShadowDialog.getLatestDialog());
        String[] left = ProductContainersFragment.getDirectory(host).list();
        assertEquals(1, left.length);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(left[0], ((InvProductContainer) list.getAdapter().getItem(0)).getFilename());
    }
}
