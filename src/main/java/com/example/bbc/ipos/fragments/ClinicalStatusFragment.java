/*
 * Lists clinical statuses in a ListView backed by ClinicalStatusAdapter. onCreate only keeps the
 * host activity and sets the title, and onCreateView builds the list. onResume asks State to load
 * the statuses and refreshes the adapter when they arrive. onItemClick reads the tapped entry
 * straight from State.Instance.clinicalStatuses, so the list positions must match that list's
 * order.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.bbc.adapters.ClinicalStatusAdapter;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.ClinicalStatusDetailsActivity;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

/**
 * The drawer's prescriptions page: every clinical status of the store, with its contact's name. A
 * tap opens it in ClinicalStatusDetailsActivity.
 */
public class ClinicalStatusFragment extends Fragment implements AdapterView.OnItemClickListener {

    Activity activity;
    View view;
    ListView lvClinicalStatus;
    ClinicalStatusAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the request, toast and intent calls, which run later from callbacks and taps.
        activity = getActivity();
        activity.setTitle(R.string.MenuPrescriptions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_clinical_status, container, false);
        lvClinicalStatus = view.findViewById(R.id.lvClinicalStatus);
        adapter = new ClinicalStatusAdapter(activity, true);
        lvClinicalStatus.setAdapter(adapter);
        lvClinicalStatus.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a prescription saved in the details screen shows up.
        State.Instance.loadClinicalStatuses(activity, null, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                // The data argument is not read; the adapter is only told to redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                // The server's message is not shown; a general error text takes its place.
                Util.showToastMessage(activity.getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItem gives null, so the row is read from State by its position.
        Intent intent = new Intent(activity, ClinicalStatusDetailsActivity.class);
        intent.putExtra("ClinicalStatus", State.Instance.clinicalStatuses.get(position));
        // IsNew is passed as false because the tapped entry already exists.
        intent.putExtra("IsNew", false);
        startActivity(intent);
    }
}
