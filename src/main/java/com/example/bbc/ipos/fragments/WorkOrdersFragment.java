/*
 * Lists work orders, either all of them or only those of one contact passed in the "Contact"
 * argument, with paging and search. Each resume requests the first 100 orders, and scrolling to
 * the last loaded row requests 20 more after those already held in State.Instance.workOrders. A
 * search query from the activity's intent is kept in filterString and sent with every load until
 * the search view is closed. The search menu is offered only for the full list, and the add button
 * is shown only for a contact's list.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.example.bbc.adapters.WorkOrdersAdapter;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Searchable;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WorkOrdersFragment extends Fragment
    implements Searchable, AbsListView.OnScrollListener {

    View view;
    ListView lvWorkOrders;
    FloatingActionButton fabAddWorkOrder;
    Activity activity;
    WorkOrdersAdapter adapter;
    public SearchView searchView;
    String filterString;
    Contact contact;
    /**
     * Set when a next page is requested and cleared by either callback, so onScroll, which fires
     * repeatedly while scrolling, asks for only one page at a time.
     */
    boolean loadingData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.GeneralOrders);
        setHasOptionsMenu(true);
        // Reads any search query from the activity's intent into filterString before the first
        // load in onResume.
        handleIntent(activity.getIntent());
        Bundle bundle = getArguments();
        if (bundle != null) {
            contact = (Contact) bundle.getSerializable("Contact");
        }
        if (contact != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            if (appCompatActivity != null)
                appCompatActivity.getSupportActionBar().setSubtitle(contact.getFullName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_work_orders, container, false);
        bindControls();
        setAdapters();
        setListeners();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // With a contact, no search view is created, so searchView stays null in that case.
        if (contact == null) {
            inflater.inflate(R.menu.search_menu, menu);
            MenuItem searchItem = menu.findItem(R.id.menu_search);
            SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

            searchView = (SearchView) searchItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            searchView.setOnCloseListener(this);
            searchView.setOnQueryTextListener(this);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the start, with the current filter and contact, each time the fragment
        // returns to the foreground.
        loadWorkOrders(100, 0);
    }

    private void bindControls() {
        // binding list view
        lvWorkOrders = view.findViewById(R.id.lvWorkOrders);

        fabAddWorkOrder = view.findViewById(R.id.fabAddWorkOrder);
        if(contact == null){
            fabAddWorkOrder.setVisibility(View.GONE);
        }
    }

    private void setAdapters(){
        adapter = new WorkOrdersAdapter(activity);
        lvWorkOrders.setAdapter(adapter);
    }

    private void setListeners() {
        lvWorkOrders.setOnScrollListener(this);
    }

    private void loadWorkOrders(int top, int skip) {

        String contactId = null;
        if(contact != null) {
            contactId = contact.ContactId.toString();
        }

        State.Instance.loadWorkOrders(activity, contactId, top, skip, filterString, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object responseObject, State.RequestType requestType) {
                adapter.notifyDataSetChanged();
                loadingData = false;
            }

            @Override
            public void onError(String errorMessage) {
                // The flag is cleared on failure too, so a later scroll can retry the same page.
                loadingData = false;
                adapter.notifyDataSetChanged();
                Util.showToastMessage(activity.getApplicationContext(), activity.getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
            }
        });
    }

    public void handleIntent(Intent intent) {
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            filterString = intent.getStringExtra(SearchManager.QUERY);
        }
    }

    // SearchView Listeners

    @Override
    public boolean onClose() {

        // Clearing the activity's intent stops handleIntent from restoring the old query if
        // onCreate runs again, and the reload then fetches the unfiltered first 100. Returning
        // false lets the search view collapse as usual.
        activity.setIntent(null);
        filterString = null;
        loadWorkOrders(100, 0);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        if (query.length() < 3)
            return true;

        searchView.clearFocus();

        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int pos, int visibleItems, int totalItems) {

        if (absListView.getId() == R.id.lvWorkOrders) {

            // Triggers when the last visible row reaches the count of loaded orders. With 100
            // held, a first visible row of 92 and 8 rows visible, 92 + 8 >= 100, so skip is 100
            // and orders 100 to 119 are requested.
            if (pos + visibleItems >= State.Instance.workOrders.size()) {

                // Paging starts only once at least 100 orders, a full first page, are held.
                if (State.Instance.workOrders.size() >= 100 && !loadingData) {
                    int skip = State.Instance.workOrders.size();
                    loadingData = true;
                    loadWorkOrders(20,skip);
                }
            }
        }
    }
}
