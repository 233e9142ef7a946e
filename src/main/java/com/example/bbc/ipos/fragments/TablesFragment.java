/*
 * Sets the tables title, turns on options-menu support and inflates the tables layout; the
 * fragment loads no data and holds no other logic.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.TablesActivity;

public class TablesFragment extends Fragment implements View.OnClickListener {
    View view;
    TablesActivity tablesActivity;
    Activity activity;
    ListView tablesList;

    // empty constructor
    public TablesFragment() {

    }

    public static TablesFragment newInstance(String param1, String param2) {
        return new TablesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.GeneralTables);
        setHasOptionsMenu(true);
        // handleIntent has an empty body, so the activity's intent is passed in but not read.
        handleIntent(activity.getIntent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_tables, container, false);
        return view;
    }

    @Override
    public void onClick(View v) {

    }
    public void handleIntent(Intent intent) {}

    /**
     * Returns true in every case, without checking any fragment state.
     */
    public boolean onBackPressed() {
        return true;
    }


}
