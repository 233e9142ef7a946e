package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.Document;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Uploads a PDF, PNG or JPEG file, the types DocumentDetailsActivity shows, as a document of the
 * contact of the "Contact" extra. The file keeps its name, which tells its type.
 */
public class AddDocumentActivity extends BaseAppCompatActivity implements View.OnClickListener {

    static final int PICK_FILE = 1;

    Contact contact;
    TextView tvFileName;
    Document document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_document);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.AddDocumentActivityTitle);

        contact = (Contact) getIntent().getSerializableExtra("Contact");
        getSupportActionBar().setSubtitle(contact.getFullName());

        tvFileName = findViewById(R.id.tvFileName);
        findViewById(R.id.btChooseFile).setOnClickListener(this);
        findViewById(R.id.btUpload).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btChooseFile) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "image/png", "image/jpeg"});
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK_FILE);
        } else if (v.getId() == R.id.btUpload) {
            upload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        String name = fileName(uri);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!extension.matches("pdf|png|jpe?g")) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.DocumentDetailsActivityTypeNotSupported), Toast.LENGTH_SHORT);
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                bytes.write(buffer, 0, n);
            document = new Document();
            document.Name = name;
            document.DocumentType = extension;
            document.BinaryData = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            tvFileName.setText(name);
        } catch (Exception ex) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
        }
    }

    /** The name the provider gives the file, else the last part of its address. */
    private String fileName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (Exception ignored) {
        }
        return uri.getLastPathSegment();
    }

    private void upload() {
        if (document == null) {
            Util.showToastMessage(getApplicationContext(), getString(R.string.AddDocumentActivityNoFile), Toast.LENGTH_SHORT);
            return;
        }
        State.Instance.addDocument(this, contact.ContactId.toString(), document, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.AddDocumentActivityUploaded), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showSimpleAlert(AddDocumentActivity.this, getString(R.string.GeneralError), errorMessage);
            }
        });
    }
}
