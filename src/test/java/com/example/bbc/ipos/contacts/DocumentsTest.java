/*
 * Drives a contact's documents screens under Robolectric against stub services that start before
 * each test and stop after it. Setup loads the contact through State. Each test starts
 * DocumentsActivity with that contact as the "Contact" extra. open imitates a tap on a list row
 * and builds DocumentDetailsActivity from the intent the tap started. Printer shadows
 * PrintManager, so each print request adds its adapter to a static list that the test reads and
 * clears, and can then drive by calling onWrite by hand.
 */
package com.example.bbc.ipos.contacts;

import static com.example.bbc.Services.ROSSI;
import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bbc.Services;
import com.example.bbc.adapters.DocumentPrinterAdapter;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.Document;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.AddDocumentActivity;
import com.example.bbc.ipos.activities.DocumentDetailsActivity;
import com.example.bbc.ipos.activities.DocumentsActivity;
import com.example.bbc.modules.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubservices.Main;

/** A contact's documents: list, open a PDF and an image, e-mail and print, add one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentsTest.Printer.class)
public class DocumentsTest {
    /** The host has no print service: the print jobs handed to PrintManager are kept instead. */
    @Implements(PrintManager.class)
    public static class Printer {
        /**
         * The list is static, so it outlives each activity and each test. listOpenMailAndPrint
         * clears it before its first print, so that index 0 and the later count of 2 refer only to
         * its own prints.
         */
        static final List<PrintDocumentAdapter> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Only the adapter is kept, because the test later calls its onWrite directly to run a
            // write with a destination it controls.
            jobs.add(documentAdapter);
            return null;
        }
    }

    Main services;
    Contact rossi;

    @Before
    public void start() throws Exception {
        // Each test gets newly started stub services, paired with stop() after it.
        services = Services.start();
        // result hands the call a listener l and returns the value given to it. loadContact needs
        // a Context, so a bare Activity is built only to supply one.
        rossi = result(l -> State.Instance.loadContact(Robolectric.buildActivity(Activity.class).get(), ROSSI, l));
    }

    @After
    public void stop() {
        services.stop();
    }

    /** Opens the document of the row as the list does, and waits for its data. */
    static DocumentDetailsActivity open(DocumentsActivity documents, int position) {
        ListView list = documents.findViewById(R.id.lvDocuments);
        // The row view comes from the adapter rather than from the list, so the click works
        // whether or not the list has laid out its children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // The tap only records the intent it started. The details screen is built from that
        // intent, so it receives whatever extras the list put in it.
        DocumentDetailsActivity details = Robolectric.buildActivity(DocumentDetailsActivity.class, shadowOf(documents).getNextStartedActivity()).setup().get();
        // The details screen fills its private document field after the activity is set up.
        // Polling that field through reflection keeps the assertions from running before the data
        // is there.
        waitFor(() -> ReflectionHelpers.getField(details, "document") != null);
        return details;
    }

    @Test
    public void listOpenMailAndPrint() throws Exception {
        DocumentsActivity documents = Robolectric.buildActivity(DocumentsActivity.class, new Intent().putExtra("Contact", rossi)).setup().get();
        ListView list = documents.findViewById(R.id.lvDocuments);
        // The list fills after setup. The stub data holds two documents for this contact: a PDF at
        // row 0 and an image at row 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Mario Rossi", documents.getSupportActionBar().getSubtitle());
        // Without the contact extra, which the screen allows, it opens with no documents.
        DocumentsActivity none = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        assertEquals(0, ((ListView) none.findViewById(R.id.lvDocuments)).getCount());

        DocumentDetailsActivity pdf = open(documents, 0);
        assertEquals("Prescription.pdf", pdf.getTitle());
        // For the PDF the web view is hidden. The image case below checks the reverse, with
        // pdfDocument hidden and the web view loaded.
        assertEquals(View.GONE, pdf.findViewById(R.id.wvDocument).getVisibility());
        pdf.findViewById(R.id.btEmail).performClick();
        // E-mail goes through a chooser, and the actual ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"mario.rossi@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is shared through the app's file provider under the attachments path, and
        // it is backed by Document.pdf in the cache directory that the next lines read.
        assertEquals("content://com.example.bbc.ipos.fileprovider/attachments/Document.pdf", attachment.toString());
        File file = new File(pdf.getCacheDir(), "Document.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));
        // Back from the mail app the attachment is removed.
        shadowOf(pdf).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(file.exists());
        // Cleared here so that index 0 below is the adapter from this click.
        Printer.jobs.clear();
        pdf.findViewById(R.id.btPrint).performClick();
        assertTrue(Printer.jobs.get(0) instanceof DocumentPrinterAdapter);
        // A destination that cannot be written ends the write as failed, and the screen says so.
        File destination = new File(pdf.getCacheDir(), "destination");
        // The file must exist so that it can be opened. It is opened read-only, which is what
        // makes the adapter's write fail.
        assertTrue(destination.createNewFile());
        List<CharSequence> failures = new ArrayList<>();
        // onWrite runs with all pages and a new CancellationSignal. Only onWriteFailed is
        // overridden, so a failure is recorded and the other callbacks keep their default
        // behaviour.
        Printer.jobs.get(0).onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(destination, ParcelFileDescriptor.MODE_READ_ONLY),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failures.add(error);
                    }
                });
        // Exactly one failure report is expected for the one failed write.
        assertEquals(1, failures.size());
        // Besides calling back, the screen shows a toast with the print error string.
        assertEquals(pdf.getString(R.string.DocumentDetailsActivityPrintDocumentError), ShadowToast.getTextOfLatestToast());

        DocumentDetailsActivity image = open(documents, 1);
        assertEquals(View.GONE, image.findViewById(R.id.pdfDocument).getVisibility());
        WebView webView = image.findViewById(R.id.wvDocument);
        // The image is loaded as HTML with an inline base64 PNG data URI, and only the start of
        // the encoded data is compared.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<img src='data:image/png;base64,iVBORw0KGgo"));
        image.findViewById(R.id.btPrint).performClick();
        // The image's adapter joins the PDF's in the same list, which makes two jobs.
        assertEquals(2, Printer.jobs.size());
    }

    @Test
    public void addDocument() throws Exception {
        // The controller is kept so that the list screen can be paused and resumed after the
        // upload.
        ActivityController<DocumentsActivity> controller = Robolectric.buildActivity(DocumentsActivity.class, new Intent().putExtra("Contact", rossi)).setup();
        DocumentsActivity documents = controller.get();
        documents.findViewById(R.id.fabAddDocument).performClick();
        AddDocumentActivity add = Robolectric.buildActivity(AddDocumentActivity.class, shadowOf(documents).getNextStartedActivity()).setup().get();

        // Nothing to upload before a file is chosen; a type the details screen cannot show is refused.
        add.findViewById(R.id.btUpload).performClick();
        // Upload with no file chosen leaves the screen open.
        assertFalse(add.isFinishing());
        add.findViewById(R.id.btChooseFile).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File text = File.createTempFile("notes", ".txt");
        // receiveResult delivers the pick as if the picker had returned the file's URI. For a .txt
        // file the file name stays empty, meaning it was not taken.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals("", ((TextView) add.findViewById(R.id.tvFileName)).getText().toString());

        // These bytes are written under a .jpg name, and the end of the test compares them with
        // what the service stored.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        // The file is put in the temp file's directory, and its name, space included, must appear
        // unchanged in tvFileName.
        File photo = new File(text.getParentFile(), "Lens order.jpg");
        Files.write(photo.toPath(), bytes);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("Lens order.jpg", ((TextView) add.findViewById(R.id.tvFileName)).getText().toString());
        add.findViewById(R.id.btUpload).performClick();
        // Upload completes asynchronously, and the screen finishes once it is done.
        waitFor(add::isFinishing);

        // The list is waited on only after this pause and resume, which is how the uploaded
        // document reaches it as the third row.
        controller.pause().resume();
        ListView list = documents.findViewById(R.id.lvDocuments);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The new row's id is used to load that one document, with its data, from the service.
        String id = ((Document) list.getAdapter().getItem(2)).DocumentId;
        List<Document> stored = result(l -> State.Instance.loadDocuments(documents, ROSSI, id, l));
        // The stored type is "jpg", as in the chosen name, and BinaryData is Base64 that decodes
        // back to exactly the bytes written.
        assertEquals("jpg", stored.get(0).DocumentType);
        assertArrayEquals(bytes, Base64.decode(stored.get(0).BinaryData, Base64.DEFAULT));
        // The temp files are removed by hand at the end, so a failed assertion above leaves them
        // in place.
        photo.delete();
        text.delete();
    }
}
