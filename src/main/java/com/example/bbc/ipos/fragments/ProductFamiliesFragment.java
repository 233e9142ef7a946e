/*
 * Shows the names of the product families held in State.Instance as a list, opens the subfamilies
 * screen for a tapped family, and passes a search query on to the products screen. The family load
 * starts in onCreateView. requestListener then rebuilds two parallel lists, the names for the
 * adapter and the matching families for clicks, and refreshes the adapter. The tab row under the
 * search view picks which field a search targets, and it is visible only while the search view is
 * expanded.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.example.bbc.dataModels.ProductFamily;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Searchable;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.BarcodeScannerActivity;
import com.example.bbc.ipos.activities.ProductSubfamiliesActivity;
import com.example.bbc.ipos.activities.ProductsActivity;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductFamiliesFragment extends Fragment
        implements ListView.OnItemClickListener, Searchable, View.OnClickListener, TabLayout.OnTabSelectedListener {

    View view;
    ListView lvProductFamilies;
    public SearchView searchView;
    TabLayout tlSearchField;
    ArrayAdapter<String> adapter;
    /**
     * This is the adapter's own backing list, so it is cleared and refilled in place rather than
     * replaced, because the ArrayAdapter would not see a new list object.
     */
    List<String> productFamiliesName = new ArrayList<>();
    /**
     * Kept in step with productFamiliesName entry for entry, so a row position also indexes the
     * family that row shows.
     */
    List<ProductFamily> namedProductFamilies = new ArrayList<>();
    /**
     * The product field the search filters on; onTabSelected sets it, and it is sent with the
     * query as the "Field" extra.
     */
    String field = "Name";
    Activity activity;

    OnRequestListener requestListener = new OnRequestListener() {

        @Override
        public void onSuccessfulResponse(Object responseObject, State.RequestType requestType) {

            fillProductFamiliesName();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String errorMessage) {
            Util.showToastMessage(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.GeneralProducts);
        setHasOptionsMenu(true);
        handleIntent(activity.getIntent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_product_family, container, false);
        bindControls();
        setAdapters();
        setListeners();
        // Started after setAdapters, so the listener's rebuild finds an adapter to notify.
        State.Instance.loadProductFamilies(activity, null, requestListener);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(R.menu.products_families_fragment_menu, menu);
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        // Links the view to the activity's searchable configuration, so a submitted query comes
        // back to the activity as an ACTION_SEARCH intent, which handleIntent reads.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_scanner) {
            Intent scannerIntent = new Intent(activity.getApplicationContext(), BarcodeScannerActivity.class);
            startActivity(scannerIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Takes focus off an open search before leaving for the subfamilies screen.
        if (!searchView.isIconified())
            searchView.clearFocus();

        // Position indexes the named families, the ones the rows show.
        if (namedProductFamilies.size() > position) {
            ProductFamily productFamily = namedProductFamilies.get(position);
            Intent intent = new Intent(activity.getApplicationContext(), ProductSubfamiliesActivity.class);
            intent.putExtra("ProductFamily",productFamily);
            startActivity(intent);
        }
    }

    private void bindControls() {
        lvProductFamilies = view.findViewById(R.id.lvProductFamilies);
        tlSearchField = view.findViewById(R.id.tlSearchField);
    }

    private void setAdapters() {
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, productFamiliesName);
        lvProductFamilies.setAdapter(adapter);
    }

    private void setListeners() {
        lvProductFamilies.setOnItemClickListener(this);
        tlSearchField.addOnTabSelectedListener(this);
    }

    /**
     * A family whose name is null or empty is left out of both lists at once, so for families [A,
     * "", B] the rows are A and B, and row 1 opens B. A null State.Instance.productFamilies leaves
     * both lists empty.
     */
    private void fillProductFamiliesName() {
        productFamiliesName.clear();
        namedProductFamilies.clear();
        if(State.Instance.productFamilies != null) {
            for(ProductFamily pf : State.Instance.productFamilies) {
                if(pf.Name != null && !pf.Name.isEmpty()) {
                    productFamiliesName.add(pf.Name);
                    namedProductFamilies.add(pf);
                }
            }
        }
    }

    // SearchView Listeners

    @Override
    public boolean onClose() {
        tlSearchField.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Queries shorter than three characters are consumed here, so no search starts; longer
        // ones return false and the search view sends the search intent.
        if (query.length() < 3)
            return true;

        searchView.clearFocus();

        return false;
    }

    /**
     * Called from onCreate with the activity's intent, when field still holds its initial "Name";
     * a search intent forwards both the query and the field to the products screen.
     */
    public void handleIntent(Intent intent) {
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Intent i = new Intent(activity.getApplicationContext(), ProductsActivity.class);
            i.putExtra("Filter", query);
            i.putExtra("Field", field);
            startActivity(i);
        }
    }

    @Override
    public void onClick(View view) {

        // Runs when the search icon is tapped to expand the view; onClose hides the tabs again.
        if (view == searchView) {
            tlSearchField.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tab positions 0, 1 and 2 map to Name, Code and DefaultBarcode; any other position leaves
        // field as it was.
        if (tab.getPosition() == 0)
            field = "Name";
        else if (tab.getPosition() == 1)
            field = "Code";
        else if (tab.getPosition() == 2)
            field = "DefaultBarcode";
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
