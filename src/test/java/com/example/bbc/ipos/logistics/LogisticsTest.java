/*
 * Drives the logistics screens for store 2 on terminal 2 under Robolectric against stub services,
 * and reads their data store back through services.data to check what each screen saved. Setup
 * fixes the Settings singleton, creates the Logistic folder and loads container types into State
 * before any screen opens. The helpers chain together. open taps a row of the jobs list and builds
 * JobActivity from the intent it started. start presses Start and builds the editor that
 * JobActivity launched, then presses Scan. scan passes barcodes to BarcodeDetector and then drains
 * the main looper. shows and alert wait for a new dialog and read it.
 */
package com.example.bbc.ipos.logistics;

import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.Services;
import com.example.bbc.dataModels.Job;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.JobActivity;
import com.example.bbc.ipos.activities.JobEditorActivity;
import com.example.bbc.ipos.activities.JobsActivity;
import com.example.bbc.ipos.activities.LogisticContainerDetailsActivity;
import com.example.bbc.ipos.activities.ManualMoveActivity;
import com.example.bbc.ipos.activities.MoveJobEditorActivity;
import com.example.bbc.ipos.activities.PickingJobEditorActivity;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.google.android.gms.vision.barcode.BarcodeDetector;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import stubservices.Main;

/** The logistics jobs of store 2 on terminal 2, through the screens, against the data service. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {
    /**
     * Started before each test and stopped after it. Its data field is the store that job and
     * container look up.
     */
    Main services;

    @Before
    public void start() throws Exception {
        services = Services.start();
        // Settings is a shared singleton, so every test sets it again. The jobs rows and the
        // terminal check depend on store 2, terminal 2 and the logistics user.
        Settings.Instance.storeId = 2;
        Settings.Instance.cashRegister = 2;
        Settings.Instance.userId = Services.LOGISTICS_USER;
        // scannerType is reset here because manualMoveWithTypedBarcodes sets it to 2 and
        // showAContainersContent sets it to 1.
        Settings.Instance.scannerType = 0;
        // What LogisticMainActivity does before any of these screens opens.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Logistic").mkdirs();
        // This waits until the container types are loaded, so the screens that use them find them
        // in State.
        result(l -> State.Instance.loadProductContainerTypes(RuntimeEnvironment.getApplication(), l));
    }

    @After
    public void stop() {
        services.stop();
    }

    static void idle() {
        // Runs everything queued on the main looper, so UI work posted by a scan or a click is
        // applied before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JobActivity open(int row) {
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().get();
        ListView list = jobs.findViewById(R.id.lvJobs);
        // Store 2 has three jobs. Row 0 opens the check-in editor for job 1, row 1 the picking
        // editor for job 2, and row 2 the move editor for job 3.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // A null view is passed, and the jobs list opens the job from the position alone.
        list.performItemClick(null, row, 0);
        return Robolectric.buildActivity(JobActivity.class, shadowOf(jobs).getNextStartedActivity()).setup().get();
    }

    /** Starts the job of this row and returns its editor, with the camera on. */
    static <T extends Activity> T start(int row, Class<T> editor) {
        JobActivity job = open(row);
        job.findViewById(R.id.btStartJob).performClick();
        // Start answers only after the service call, so the editor intent appears later. peek
        // waits for it without taking it, and the next line takes it.
        waitFor(() -> shadowOf(job).peekNextStartedActivity() != null);
        Intent intent = shadowOf(job).getNextStartedActivity();
        // Checks that the job's type launched the expected editor class before building that
        // class.
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        return scanning(Robolectric.buildActivity(editor, intent).setup().get());
    }

    static <T extends Activity> T scanning(T editor) {
        // Every editor or screen that the helpers or tests scan into has Scan pressed first
        // through this method.
        editor.findViewById(R.id.btScan).performClick();
        return editor;
    }

    static void scan(String... barcodes) {
        for (String barcode : barcodes)
            assertTrue(BarcodeDetector.scan(barcode));
        idle();
    }

    /** The dialog that the action shows, once it shows. */
    static Dialog shows(Runnable action) {
        // Counting before the action keeps a dialog left from an earlier step from being taken as
        // the new one.
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getLatestDialog();
    }

    static String alert(Runnable action) {
        return ((TextView) shows(action).findViewById(android.R.id.message)).getText().toString();
    }

    JsonObject job(int id) {
        // Reads the saved record from the stub data, so assertions check what the screens stored
        // rather than what they display.
        return services.data.first("jobs", o -> o.get("JobId").getAsInt() == id);
    }

    JsonObject container(String barcode) {
        return services.data.first("productContainers", o -> barcode.equals(o.get("Barcode").getAsString()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void finished(Activity editor, int jobId) {
        editor.findViewById(R.id.btFinishJob).performClick();
        waitFor(editor::isFinishing);
        // Finishing passes only if the editor closes and the service's job record then has an
        // EndTime.
        assertTrue(job(jobId).has("EndTime"));
    }

    @Test
    public void listJobsAndOpenOne() {
        JobActivity job = open(1);
        assertEquals("2 - Pick", job.getTitle().toString());
        assertEquals("Order 55 - Ottica Milano Centro", text(job, R.id.tvJobInfo));
        assertEquals(View.VISIBLE, job.findViewById(R.id.btStartJob).getVisibility());
        assertEquals(View.GONE, job.findViewById(R.id.btContinueJob).getVisibility());
    }

    @Test
    public void startAJobAndRefuseItOnAnotherTerminal() {
        start(2, MoveJobEditorActivity.class);
        // Starting the job on terminal 2 stores 2 as its ScannerId on the service.
        assertEquals(2, job(3).get("ScannerId").getAsInt());

        // With the terminal changed after the start, the same job opened again shows Continue, and
        // Continue only shows an alert and starts nothing.
        Settings.Instance.cashRegister = 7;
        JobActivity other = open(2);
        assertEquals(View.VISIBLE, other.findViewById(R.id.btContinueJob).getVisibility());
        assertEquals("This job was started on terminal 2.", alert(other.findViewById(R.id.btContinueJob)::performClick));
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void checkInFromTheFirstContainerToFinished() {
        JobEditorActivity editor = start(0, JobEditorActivity.class);
        assertEquals("Vision Supply S.p.A.", text(editor, R.id.tvSupplierName));
        assertEquals("Scan a container", editor.getSupportActionBar().getSubtitle().toString());
        ((AlertDialog) shows(() -> scan("UDC-9001"))).getListView().performItemClick(null, 1, 0);
        idle();
        assertEquals("Containers: 1", text(editor, R.id.tvTotalUDCsCount));

        for (String product : new String[]{"8001234001018", "8001234001018", "8001234001049"}) {
            String before = text(editor, R.id.tvTotalItemsCount);
            scan(product);
            // Product lookups finish asynchronously, so each scan is awaited by watching the items
            // counter change. Two scans of one product and one of another give 3 of 20.
            waitFor(() -> !text(editor, R.id.tvTotalItemsCount).equals(before));
        }
        assertEquals("Items: 3/20", text(editor, R.id.tvTotalItemsCount));
        // A product not allowed in this container gets an alert and is not counted.
        assertEquals("Cat eye sunglasses may not go into this container.", alert(() -> scan("8001234001025")));
        // Cancel takes back the last counted item. 3 becomes 2, leaving the two scans of the first
        // product, which the saved container then holds as Quantity 2.
        editor.findViewById(R.id.btCancelOperation).performClick();
        assertEquals("Items: 2/20", text(editor, R.id.tvTotalItemsCount));

        finished(editor, 1);
        JsonObject udc = container("UDC-9001");
        assertEquals(5, udc.get("ProductContainerTypeId").getAsInt());
        assertEquals(2, udc.getAsJsonArray("ProductContainerDetails").get(0).getAsJsonObject().get("Quantity").getAsInt());
        // After finishing, the check-in editor goes back to the jobs list.
        assertEquals(JobsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingToFinishedWithAWrongBarcodeRefused() {
        PickingJobEditorActivity editor = start(1, PickingJobEditorActivity.class);
        assertEquals("UDC-0201", text(editor, R.id.tvSourceUDCBarcode));
        // A barcode other than the expected source container is refused, and Finish stays
        // disabled.
        assertEquals("Wrong barcode 8001234001032: scan UDC-0201.", alert(() -> scan("8001234001032")));
        assertFalse(editor.findViewById(R.id.btFinishJob).isEnabled());

        // In each round the source container is scanned, then its product once for every unit in
        // tvQuantity, then the target UDC-0055. Three rounds reach 12 of 12, and the target ends
        // with three detail lines.
        for (String source : new String[]{"UDC-0201", "UDC-0202", "UDC-0200"}) {
            assertEquals(source, text(editor, R.id.tvSourceUDCBarcode));
            scan(source);
            String product = text(editor, R.id.tvProductBarcode);
            for (int i = Integer.parseInt(text(editor, R.id.tvQuantity)); i > 0; i--)
                scan(product);
            scan("UDC-0055");
        }
        assertEquals("12/12", text(editor, R.id.tvPickingQuantities));
        finished(editor, 2);
        assertEquals(3, container("UDC-0055").getAsJsonArray("ProductContainerDetails").size());
        assertEquals(14, container("UDC-0200").getAsJsonArray("ProductContainerDetails").get(0).getAsJsonObject().get("Quantity").getAsInt());
    }

    @Test
    public void moveJobToFinished() {
        MoveJobEditorActivity editor = start(2, MoveJobEditorActivity.class);
        // Source UDC-0101 and then A-01-01 are refused because its target is B-01-01. The step
        // does not advance, so the next scan of B-01-01 completes that move, and UDC-0100 then
        // goes to A-01-01.
        assertEquals("Wrong barcode A-01-01: scan B-01-01.", alert(() -> scan("UDC-0101", "A-01-01")));
        scan("B-01-01", "UDC-0100", "A-01-01");
        finished(editor, 3);
        assertEquals("A-01-01", container("UDC-0100").get("LocationBarcode").getAsString());
        assertEquals("B-01-01", container("UDC-0101").get("LocationBarcode").getAsString());
    }

    @Test
    public void continueAJobSavedLocally() {
        MoveJobEditorActivity editor = start(2, MoveJobEditorActivity.class);
        // One of the two moves is done before the editor is closed without finishing, and the next
        // screen opened must pick up from there.
        scan("UDC-0100", "A-01-01");
        assertEquals("UDC-0101", text(editor, R.id.tvSourceUDCBarcode));
        editor.finish();

        JobActivity job = open(2);
        job.findViewById(R.id.btContinueJob).performClick();
        // The continued editor is built from the intent that Continue started, and it resumes at
        // the second source.
        MoveJobEditorActivity continued = scanning(Robolectric.buildActivity(MoveJobEditorActivity.class, shadowOf(job).getNextStartedActivity()).setup().get());
        assertEquals("UDC-0101", text(continued, R.id.tvSourceUDCBarcode));
        scan("UDC-0101", "B-01-01");
        finished(continued, 3);
    }

    @Test
    public void manualMoveWithTypedBarcodes() throws Exception {
        // As LogisticMainActivity makes the job; no scanner on this device, so barcodes are typed.
        Settings.Instance.scannerType = 2;
        Job made = new Job();
        made.Type = "MOV";
        made.CreateTime = made.StartTime = new Date();
        made.StoreId = 2;
        made.ScannerId = 2;
        made.AssignedUserId = UUID.fromString(Services.LOGISTICS_USER);
        // The new job is created through the service, and an empty details list is then saved to
        // the local file before the screen opens, as in the main screen's flow.
        Job job = result(l -> State.Instance.addJob(RuntimeEnvironment.getApplication(), made, l));
        job.JobDetails = new ArrayList<>();
        job.saveToLocalPersistentFile(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("Job", job).putExtra("Type", "UDC").putExtra("IsStartedFromMainActivity", true);
        ManualMoveActivity move = Robolectric.buildActivity(ManualMoveActivity.class, intent).setup().get();

        // Move with nothing scanned only shows an alert.
        assertEquals("Scan the containers to move first.", alert(move.findViewById(R.id.btMove)::performClick));
        for (String barcode : new String[]{"UDC-0100", "UDC-0101", "B-01-01"}) {
            // A change in either the guideline or the loaded text is taken as proof that the typed
            // barcode was handled.
            String before = text(move, R.id.tvGuideline) + text(move, R.id.tvLoadedItems);
            move.findViewById(R.id.btScan).performClick();
            idle();
            // With scannerType 2, Scan opens an input dialog. The barcode is typed into its
            // editText and confirmed with the positive button.
            AlertDialog typed = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) typed.findViewById(R.id.editText)).setText(barcode);
            typed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !(text(move, R.id.tvGuideline) + text(move, R.id.tvLoadedItems)).equals(before));
        }
        // Two containers followed by a location produce this prompt, which uses the location's
        // name rather than its barcode.
        assertEquals("Press Move to move 2 containers to Aisle B shelf 1.", text(move, R.id.tvGuideline));
        move.findViewById(R.id.btMove).performClick();
        assertEquals("Moved: 2", text(move, R.id.tvMovedItems));
        // The job id is the one the service assigned when the job was added.
        finished(move, job.JobId);
        assertEquals("Aisle B shelf 1", container("UDC-0100").get("LocationName").getAsString());
        // Started from the main activity, finishing opens no other screen, unlike the job editors,
        // which go back to the jobs list.
        assertNull(shadowOf(move).getNextStartedActivity());
    }

    @Test
    public void showAContainersContent() {
        LogisticContainerDetailsActivity details = scanning(Robolectric.buildActivity(LogisticContainerDetailsActivity.class).setup().get());
        scan("UDC-0100");
        // The container is looked up asynchronously, and waiting for its barcode to show means the
        // other fields below are filled too.
        waitFor(() -> text(details, R.id.tvUDCBarcode).equals("UDC-0100"));
        assertEquals("Receiving dock", text(details, R.id.tvUDCLocation));
        assertEquals("6", text(details, R.id.tvUDCItemsCount));
        assertEquals(2, ((ListView) details.findViewById(R.id.lvProducts)).getAdapter().getCount());
        // A barcode with no container behind it is reported in an alert.
        assertEquals("No container found with barcode UDC-7777.", alert(() -> scan("UDC-7777")));

        // With the Zebra scanner on, leaving the screen and coming back goes without a crash.
        State.Instance.isZebraDevice = true;
        // With both flags set, only pausing and resuming the screen are exercised, and the test
        // passes if neither throws.
        Settings.Instance.scannerType = 1;
        ActivityController<LogisticContainerDetailsActivity> zebra = Robolectric.buildActivity(LogisticContainerDetailsActivity.class).setup();
        scanning(zebra.get());
        zebra.pause().resume();
    }
}
