package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.fragments.ContactsFragment;

/**
 * Hosts ContactsFragment for a caller that wants a contact back: the fragment reads
 * "ShouldReturnContact" and "ShouldCheckIfContactIsValidForInvoicing" from this intent and returns
 * "Contact" with RESULT_OK.
 */
public class ContactsActivity extends BaseAppCompatActivity {

    ContactsFragment contactsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contactsFragment = new ContactsFragment();
        getFragmentManager().beginTransaction().replace(R.id.content_frame, contactsFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The search view's query comes back here; the extras of the first intent stay in force.
        contactsFragment.handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (!contactsFragment.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
