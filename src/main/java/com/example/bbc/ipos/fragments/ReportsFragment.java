/*
 * Lists the report types as plain text rows and opens the screen for the tapped one. The labels
 * are added once in onCreate, before onCreateView builds the adapter over the same list, and their
 * order must match the position checks in onItemClick.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.CommissionsActivity;
import com.example.bbc.ipos.activities.ReceiptsActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportsFragment extends Fragment
            implements AdapterView.OnItemClickListener {

    View view;
    ListView lvReports;
    List<String> reportTypes = new ArrayList<>();
    ArrayAdapter<String> adapter;
    Activity activity;

    // required empty constructor
    public ReportsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.GeneralReports);
        fillReportTypesList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reports, container, false);
        bindControls();
        setAdapters();
        setListeners();
        return view;
    }

    /**
     * Row 0 is receipts and row 1 is commissions, so adding or reordering an entry here needs the
     * same change in onItemClick.
     */
    private void fillReportTypesList() {
        reportTypes.add(getString(R.string.GeneralReceipts));
        reportTypes.add(getString(R.string.GeneralCommissions));
    }
    private void bindControls() {
        lvReports = view.findViewById(R.id.lvReports);
    }

    private void setAdapters() {
        // The adapter reads reportTypes directly, so the list must already be filled when this
        // runs, which onCreate ensures.
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, reportTypes);
        lvReports.setAdapter(adapter);
    }

    private void setListeners() {
        lvReports.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The position is the row index from fillReportTypesList; any position other than 0 or 1
        // opens nothing.
        if (i == 0) {
            Intent intent = new Intent(activity, ReceiptsActivity.class);
            startActivity(intent);
        }
        else if (i == 1) {
            Intent intent = new Intent(activity, CommissionsActivity.class);
            startActivity(intent);
        }

    }
}
