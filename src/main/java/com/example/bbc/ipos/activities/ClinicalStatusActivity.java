package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.adapters.ClinicalStatusAdapter;
import com.example.bbc.dataModels.ClinicalStatus;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The prescriptions of the contact passed as the "Contact" extra. The add button asks glasses or
 * contact lenses and opens a new prescription of that type for the contact.
 */
public class ClinicalStatusActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    ListView lvClinicalStatus;
    FloatingActionButton fabAddClinicalStatus;
    ClinicalStatusAdapter adapter;

    Contact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinical_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.MenuPrescriptions);

        contact = (Contact) getIntent().getSerializableExtra("Contact");
        getSupportActionBar().setSubtitle(contact.getFullName());

        lvClinicalStatus = findViewById(R.id.lvClinicalStatus);
        fabAddClinicalStatus = findViewById(R.id.fabAddClinicalStatus);
        // The contact is in the subtitle, so the rows leave out its name.
        adapter = new ClinicalStatusAdapter(this, false);
        lvClinicalStatus.setAdapter(adapter);
        lvClinicalStatus.setOnItemClickListener(this);
        fabAddClinicalStatus.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a prescription just saved shows up.
        State.Instance.loadClinicalStatuses(this, contact.ContactId.toString(), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
            }
        });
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClinicalStatusDetailsActivity.class);
        intent.putExtra("ClinicalStatus", State.Instance.clinicalStatuses.get(position));
        intent.putExtra("IsNew", false);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabAddClinicalStatus) {
            String[] types = {getString(R.string.GeneralGlasses), getString(R.string.GeneralContactLens)};
            new AlertDialog.Builder(this)
                    .setTitle(R.string.ClinicalNewPrescription)
                    .setItems(types, (dialog, which) -> {
                        // The details screen needs the type and the axis notation set even for a new
                        // prescription; it starts in the international notation.
                        ClinicalStatus clinicalStatus = new ClinicalStatus();
                        clinicalStatus.Contact = contact;
                        clinicalStatus.ContactId = contact.ContactId;
                        clinicalStatus.PrescriptionType = which == 0 ? "GL" : "CL";
                        clinicalStatus.MeasurementMethod = "I";
                        Intent intent = new Intent(this, ClinicalStatusDetailsActivity.class);
                        intent.putExtra("ClinicalStatus", clinicalStatus);
                        intent.putExtra("IsNew", true);
                        startActivity(intent);
                    })
                    .show();
        }
    }
}
