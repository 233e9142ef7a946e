/*
 * Lists the documents of the contact passed in the launching intent and opens the detail or add
 * screens. onCreate wires the list view to a DocumentsAdapter and shows the contact's name as
 * subtitle. onResume reloads the list through State.Instance.loadDocuments each time the screen
 * returns to the foreground, so documents added in AddDocumentActivity appear when the user comes
 * back. Tapping a row passes the contact plus the document's id and name to
 * DocumentDetailsActivity, which uses that name to choose the file type.
 */
package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.bbc.adapters.DocumentsAdapter;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.Document;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class DocumentsActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    ListView lvDocuments;
    FloatingActionButton fabAddDocument;
    DocumentsAdapter adapter;

    Contact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindControls();
        setAdapters();
        setListeners();

        contact = (Contact)getIntent().getSerializableExtra("Contact");

        // The contact extra may be absent, so the subtitle is set only when one arrived.
        if(contact != null)
            getSupportActionBar().setSubtitle(contact.getFullName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The document id argument is null here, whereas DocumentDetailsActivity passes one. The
        // contact id is also null when no contact arrived, which avoids dereferencing a missing
        // contact.
        State.Instance.loadDocuments(DocumentsActivity.this, contact == null ? null : contact.ContactId.toString(), null, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object objects, State.RequestType requestType) {
                // A null response clears the list instead of keeping stale rows. In every branch
                // notifyDataSetChanged is needed for the ListView to redraw.
                if(objects != null){
                    adapter.setDocuments((List<Document>) objects);
                }else{
                    adapter.clearDocuments();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);

                // After a failed reload the list is emptied, so it never shows data from an
                // earlier visit.
                adapter.clearDocuments();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        lvDocuments = findViewById(R.id.lvDocuments);
        fabAddDocument = findViewById(R.id.fabAddDocument);
    }

    private void setAdapters() {
        adapter = new DocumentsAdapter(this);
        lvDocuments.setAdapter(adapter);
    }

    private void setListeners() {
        lvDocuments.setOnItemClickListener(this);
        fabAddDocument.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current list, and the cast assumes the adapter
        // returns Document items.
        Document document = (Document) adapter.getItem(position);

        Intent i = new Intent(this, DocumentDetailsActivity.class);
        i.putExtra("Contact", contact);
        i.putExtra("DocumentId", document.DocumentId);
        // The name is what DocumentDetailsActivity inspects for the file type. A name without a
        // supported extension leaves that screen with its buttons disabled.
        i.putExtra("DocumentName", document.Name);

        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fabAddDocument){
            Intent i = new Intent(this, AddDocumentActivity.class);
            // Forwards the same contact, which may be null.
            i.putExtra("Contact", contact);
            startActivity(i);
        }
    }
}
