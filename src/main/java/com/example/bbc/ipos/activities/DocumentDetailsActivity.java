/*
 * Shows one stored document of a contact and lets the user email or print it. onCreate reads the
 * contact, document id and document name from the launching intent and picks a file type from text
 * found in the name; that choice also hides whichever viewer is not needed. It then requests that
 * single document through State.Instance.loadDocuments. The callback decodes the Base64 payload
 * into the document field and renders it, either in the PDF view or as an inline image in the web
 * view. The email and print buttons act only once that field is set, and onActivityResult removes
 * the temporary mail attachment when the mail intent returns.
 */
package com.example.bbc.ipos.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.print.PrintManager;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.print.PrintHelper;

import com.example.bbc.adapters.DocumentPrinterAdapter;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.Document;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnPrintListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.EmailHelper;
import com.example.bbc.utility.Util;
import com.github.barteksc.pdfviewer.PDFView;

import java.util.List;

public class DocumentDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Selects the renderer, the print path and the attachment extension; only isFileTypeSupported
     * assigns it.
     */
    enum FileType {
        PDF,
        PNG,
        JPEG
    }

    EmailHelper emailHelper;
    Contact contact;
    /**
     * Decoded bytes of the loaded document. It stays null until handleDocument runs, and onClick
     * relies on that null to ignore taps on email and print before loading finishes.
     */
    byte[] document;
    FileType fileType;

    ImageButton btEmail, btPrint;
    PDFView pdfDocument;
    WebView wvDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindControls();
        setListeners();

        Intent i = getIntent();
        contact = (Contact)i.getSerializableExtra("Contact");

        String documentId = i.getStringExtra("DocumentId");
        String documentName = i.getStringExtra("DocumentName");
        setTitle(documentName);

        // isFileTypeSupported must run before the load, because it sets the fileType that
        // handleDocument branches on. An unsupported name disables both buttons and never requests
        // any data.
        if(isFileTypeSupported(documentName)){
            State.Instance.loadDocuments(this, contact.ContactId.toString(), documentId, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                    // Only the first element of the response list is used. A null response, an
                    // empty list, or a first entry without BinaryData ends in the generic error
                    // toast and leaves document null, so the buttons stay inert.
                    if(response == null || ((List)response).size() <= 0 || ((List<Document>)response).get(0).BinaryData == null){
                        Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
                        return;
                    }

                    handleDocument(((List<Document>)response).get(0));
                }

                @Override
                public void onError(String errorMessage) {
                    Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
                }
            });
        }else{
            btPrint.setEnabled(false);
            btEmail.setEnabled(false);

            Util.showToastMessage(getApplicationContext(), getString(R.string.DocumentDetailsActivityTypeNotSupported), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The Up arrow in the action bar behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        btEmail = findViewById(R.id.btEmail);
        btPrint = findViewById(R.id.btPrint);
        pdfDocument = findViewById(R.id.pdfDocument);
        wvDocument = findViewById(R.id.wvDocument);
        // The initial scale is given in percent, so images open at double size; pinch zoom works
        // while the on-screen zoom buttons stay hidden.
        wvDocument.setInitialScale(200);
        wvDocument.getSettings().setBuiltInZoomControls(true);
        wvDocument.getSettings().setDisplayZoomControls(false);
    }

    private void setListeners() {
        btEmail.setOnClickListener(this);
        btPrint.setOnClickListener(this);
    }

    /**
     * Matches a case-insensitive substring rather than only the ending, so "scan.png.txt" counts
     * as PNG. The checks run PNG, then JPG/JPEG, then PDF, and the first match wins. For example,
     * "Report.Pdf" upper-cases to "REPORT.PDF", which contains ".PDF", so the type is PDF and the
     * web view is hidden. A null name, an empty name, or a name without a dot returns false.
     */
    private boolean isFileTypeSupported(String documentName) {
        if(documentName != null && !documentName.isEmpty() && documentName.contains(".")){
            if(documentName.toUpperCase().contains(".PNG")){
                pdfDocument.setVisibility(View.GONE);
                fileType = FileType.PNG;
            }else if(documentName.toUpperCase().contains(".JPG") || documentName.toUpperCase().contains(".JPEG")){
                pdfDocument.setVisibility(View.GONE);
                fileType = FileType.JPEG;
            }else if(documentName.toUpperCase().contains(".PDF")){
                wvDocument.setVisibility(View.GONE);
                fileType = FileType.PDF;
            }
            else {
                return false;
            }

            return true;
        }

        return false;
    }

    private void handleDocument(Document document) {
        // The decoded bytes feed the PDF view, the email attachment and printing, while the image
        // branch embeds the original Base64 text directly.
        this.document = Base64.decode(document.BinaryData, Base64.DEFAULT);

        if(fileType == FileType.PDF){
            pdfDocument.fromBytes(this.document).load();
        }else{
            String html = fileType == FileType.PNG ? "<html><body><img src='data:image/png;base64,@ImageString' /></body></html>" : "<html><body><img src='data:image/jpeg;base64,@ImageString' /></body></html>";
            // The placeholder is replaced with the still-encoded string, so the data URI carries
            // the image unchanged and no re-encoding is needed.
            html = html.replace("@ImageString", document.BinaryData);
            wvDocument.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btEmail){
            if(document != null) sendDocumentByMail();
        }else if(id == R.id.btPrint){
            if(document != null) printDocument();
        }
    }

    private void sendDocumentByMail() {
        // A new helper is created on each tap and replaces the field, so onActivityResult deletes
        // the attachment of the latest send. The recipient is the contact's email, and the message
        // includes the contact's full name.
        emailHelper = new EmailHelper(this, contact.Email, getString(R.string.DocumentDetailsEmailSubject), getString(R.string.DocumentDetailsEmailMessage, contact.getFullName()));

        try {
            String extension = getExtension();
            // Writes the bytes to a file named "Document" with the suffix from getExtension. If
            // this call or sendEmail throws, the attachment is deleted at once and the toast shows
            // the exception's message, or the generic error when that message is empty.
            emailHelper.createAttachmentFile(document, "Document", extension, null);

            emailHelper.sendEmail();
        }catch (Exception ex){
            emailHelper.deleteAttachment();

            if(ex.getMessage() != null && !ex.getMessage().isEmpty())
                Util.showToastMessage(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT);
            else
                Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Maps fileType to the attachment suffix and returns an empty string when fileType is unset.
     */
    private String getExtension(){
        if(fileType == FileType.PDF){
            return ".pdf";
        }else if(fileType == FileType.JPEG){
            return ".jpg";
        }else if(fileType == FileType.PNG){
            return ".png";
        }

        return "";
    }

    private void printDocument() {
        try{
            // A PDF goes through PrintManager with a DocumentPrinterAdapter built from the raw
            // bytes. An image is decoded into a bitmap and printed by PrintHelper, scaled to fill
            // the page. A missing print service gets its own toast, and any exception shows the
            // print-error toast.
            if(fileType == FileType.PDF){
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                if(printManager != null)
                    printManager.print("Document", new DocumentPrinterAdapter(document, new OnPrintListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String errorMessage) {
                            Util.showToastMessage(getApplicationContext(), getString(R.string.DocumentDetailsActivityPrintDocumentError), Toast.LENGTH_SHORT);
                        }
                    }), null);
                else
                    Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorNoPrintServiceFound), Toast.LENGTH_SHORT);
            }else{
                PrintHelper ph = new PrintHelper(this);
                ph.setScaleMode(PrintHelper.SCALE_MODE_FILL);
                Bitmap bitmap = BitmapFactory.decodeByteArray(document, 0, document.length);

                ph.printBitmap("Document", bitmap);
            }
        }catch (Exception ex){
            Util.showToastMessage(getApplicationContext(), getString(R.string.DocumentDetailsActivityPrintDocumentError), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The mail intent is done; the temporary attachment is removed afterwards
        if(requestCode == EmailHelper.EMAIL_REQUEST_CODE){
            // emailHelper is null when no mail was started from this activity instance.
            if(emailHelper != null) emailHelper.deleteAttachment();
        }
    }
}
