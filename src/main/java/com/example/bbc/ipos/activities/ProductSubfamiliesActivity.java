/*
 * Shows the subfamilies of a product family in a list and opens ProductsActivity, either for one
 * subfamily or for a text search across the parent family. The subfamilies are fetched through
 * State.Instance.loadProductSubfamilies. The response replaces productSubfamilies and refills the
 * parallel productSubfamiliesName list that backs the adapter, so a list position maps to the same
 * index in both. Opening the search box shows the field tabs and closing it hides them. The
 * selected tab sets field, which every openProducts call passes on, including taps on a subfamily.
 */
package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.example.bbc.dataModels.ProductFamily;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Searchable;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the subfamilies of the "ProductFamily" extra. A tap opens the subfamily's products; a
 * search, on the field picked by the tab row shown while the search box is open, opens the
 * family's matching products.
 */
public class ProductSubfamiliesActivity extends BaseAppCompatActivity
        implements AdapterView.OnItemClickListener, Searchable, View.OnClickListener, TabLayout.OnTabSelectedListener {

    ListView lvProductSubfamilies;
    TabLayout tlSearchField;
    SearchView searchView;
    /**
     * Backed by productSubfamiliesName; that list is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    ArrayAdapter<String> adapter;
    /**
     * Empty until the response arrives, so there are no rows to tap before then.
     */
    List<ProductFamily> productSubfamilies = new ArrayList<>();
    List<String> productSubfamiliesName = new ArrayList<>();
    ProductFamily productFamily;
    /**
     * Sent as the "Field" extra; it starts as "Name", the value for tab 0.
     */
    String field = "Name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_subfamilies);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Required extra: its Name becomes the title and its ProductFamilyId the key for the
        // subfamily request.
        productFamily = (ProductFamily) getIntent().getSerializableExtra("ProductFamily");
        setTitle(productFamily.Name);

        lvProductSubfamilies = findViewById(R.id.lvProductSubfamilies);
        tlSearchField = findViewById(R.id.tlSearchField);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, productSubfamiliesName);
        lvProductSubfamilies.setAdapter(adapter);
        lvProductSubfamilies.setOnItemClickListener(this);
        tlSearchField.addOnTabSelectedListener(this);

        State.Instance.loadProductSubfamilies(this, productFamily.ProductFamilyId, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // The reference is replaced, and the names are rebuilt from it in the same order,
                // so both lists keep the same length and order for onItemClick.
                productSubfamilies = (List<ProductFamily>) result;
                productSubfamiliesName.clear();
                for (ProductFamily pf : productSubfamilies)
                    productSubfamiliesName.add(pf.Name);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // searchView stays null until the menu is created; onQueryTextSubmit and onClick use it
        // only after that.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        // The search-click listener is this activity's onClick, which shows the field tabs.
        searchView.setOnSearchClickListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes productSubfamilies directly; no filter text is passed, only the
        // current field and the tapped subfamily.
        openProducts(null, productSubfamilies.get(position));
    }

    /**
     * Sends the filter, the current field and the family under the same three extra keys that
     * ProductsActivity reads.
     */
    private void openProducts(String filter, ProductFamily family) {
        Intent i = new Intent(getApplicationContext(), ProductsActivity.class);
        i.putExtra("Filter", filter);
        i.putExtra("Field", field);
        i.putExtra("ProductFamily", family);
        startActivity(i);
    }

    // SearchView Listeners

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView carry out its own close handling after the tabs are
        // hidden.
        tlSearchField.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing happens while typing; a search runs only on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Queries under 3 characters are consumed here and never searched, as in the families.
        if (query.length() < 3)
            return true;

        searchView.clearFocus();
        // The search covers the whole family shown on this screen, not a single subfamily.
        openProducts(query, productFamily);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the search box is given this listener, so this check picks out its click.
        if (view == searchView)
            tlSearchField.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab order matches the layout: 0 Name, 1 Code, 2 DefaultBarcode.
        if (tab.getPosition() == 0)
            field = "Name";
        else if (tab.getPosition() == 1)
            field = "Code";
        else if (tab.getPosition() == 2)
            field = "DefaultBarcode";
    }

    /**
     * Nothing is needed here, because field follows only the selected tab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
