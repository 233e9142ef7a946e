/*
 * onCreate builds the fragment's argument bundle from the launching intent and places the fragment
 * into content_frame with a replace transaction. onOptionsItemSelected maps the Up arrow to Back.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.fragments.WorkOrdersFragment;

/**
 * A contact's work orders: hosts WorkOrdersFragment with the "Contact" extra as its "Contact"
 * argument.
 */
public class WorkOrdersActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_orders);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle arguments = new Bundle();
        // getSerializableExtra gives null when the caller sent no contact, and that null is passed
        // on as it is.
        arguments.putSerializable("Contact", getIntent().getSerializableExtra("Contact"));
        WorkOrdersFragment workOrdersFragment = new WorkOrdersFragment();
        workOrdersFragment.setArguments(arguments);
        // replace removes any fragment already in content_frame, such as one restored after
        // recreation, before this one is added.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, workOrdersFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }
}
