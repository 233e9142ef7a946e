/*
 * Loads one invoice and lets the user view, mail or print it. onCreate asks
 * State.Instance.loadInvoice for the document; on success it keeps the Document, decodes its
 * Base64 BinaryData into the document bytes, and shows those bytes in the PDF viewer. The mail and
 * print paths both use the same bytes. Mailing writes them to a temporary attachment through
 * EmailHelper, and onActivityResult deletes that attachment when the mail request comes back.
 */
package com.example.bbc.ipos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintManager;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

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

/**
 * Shows the invoice PDF of the receipt in the "ReceiptId" extra, as the data service makes it, and
 * e-mails it to the "Contact" extra (may be null: then no address is filled in) or prints it. Email
 * and Print act only once the PDF has loaded.
 */
public class InvoiceActivity extends BaseAppCompatActivity implements View.OnClickListener {

    ImageButton btEmail, btPrint;
    PDFView pdfView;
    EmailHelper emailHelper;

    Contact contact;
    Document invoice;
    /**
     * Stays null until loadInvoice succeeds, and onClick treats it as the "loaded" flag. Because
     * invoice is set just before it, the mail and print paths can read invoice.Name without a null
     * check.
     */
    byte[] document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btEmail = findViewById(R.id.btEmail);
        btPrint = findViewById(R.id.btPrint);
        pdfView = findViewById(R.id.pdfView);
        btEmail.setOnClickListener(this);
        btPrint.setOnClickListener(this);

        contact = (Contact) getIntent().getSerializableExtra("Contact");

        State.Instance.loadInvoice(this, getIntent().getStringExtra("ReceiptId"), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                invoice = (Document) result;
                setTitle(invoice.Name);
                // The decoded bytes are the single copy that the viewer, the mail attachment and
                // the print adapter all share.
                document = Base64.decode(invoice.BinaryData, Base64.DEFAULT);
                pdfView.fromBytes(document).load();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // The Up arrow acts as Back, so it returns to whichever screen opened this one.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Taps made before the PDF has loaded, or after loading failed, are ignored.
        if (document == null)
            return;
        if (v.getId() == R.id.btEmail)
            sendInvoiceByMail();
        else if (v.getId() == R.id.btPrint)
            printInvoice();
    }

    private void sendInvoiceByMail() {
        // With no contact, no recipient address is filled in and the message body gets an empty
        // name.
        emailHelper = new EmailHelper(this, contact == null ? null : contact.Email, invoice.Name,
                getString(R.string.DocumentDetailsEmailMessage, contact == null ? "" : contact.getFullName()));
        try {
            // The attachment must exist before sendEmail runs. The helper is kept in a field so
            // onActivityResult can remove the file later.
            emailHelper.createAttachmentFile(document, "Invoice", ".pdf", null);
            emailHelper.sendEmail();
        } catch (Exception ex) {
            // Removes a partly written or unsent attachment. The toast falls back to the default
            // error text when the exception message is null or empty.
            emailHelper.deleteAttachment();
            Util.showToastMessage(getApplicationContext(), ex.getMessage() != null && !ex.getMessage().isEmpty() ? ex.getMessage()
                    : getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
        }
    }

    private void printInvoice() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // getSystemService can return null for the print service, so that case only shows a
        // message.
        if (printManager == null) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorNoPrintServiceFound), Toast.LENGTH_SHORT);
            return;
        }
        // invoice.Name becomes the print job name. Passing null attributes leaves the print
        // settings to the system dialog.
        printManager.print(invoice.Name, new DocumentPrinterAdapter(document, new OnPrintListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.DocumentDetailsActivityPrintDocumentError), Toast.LENGTH_SHORT);
            }
        }), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mail app is done with the temporary attachment.
        if (requestCode == EmailHelper.EMAIL_REQUEST_CODE && emailHelper != null)
            emailHelper.deleteAttachment();
    }
}
