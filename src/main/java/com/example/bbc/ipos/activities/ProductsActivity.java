/*
 * Shows a paged list of products matching a text filter on one field, optionally limited to a
 * product family, and opens a product's details on tap. Pages of PAGE_SIZE rows are requested
 * through State.Instance.loadProducts, with the current size of State.Instance.products as the
 * offset. The loadingData and hasMoreData flags gate onScroll, so at most one page request is out
 * at a time and paging stops after a short page. Tapping a row loads the full product by its id
 * and hands it to ProductDetailsActivity.open with the cart button shown.
 */
package com.example.bbc.ipos.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.bbc.adapters.ProductsAdapter;
import com.example.bbc.dataModels.ProductFamily;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.List;

/**
 * Lists, in pages loaded into State.products, the products whose "Field" ("Name", "Code" or
 * "DefaultBarcode") holds the "Filter" text, within the "ProductFamily" extra when there is one. A
 * tap opens the product's details with the add-to-cart item.
 */
public class ProductsActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * The page length for each request; a response of exactly this size sets hasMoreData.
     */
    private static final int PAGE_SIZE = 20;

    ListView lvProducts;
    ProductsAdapter adapter;

    String filter, field;
    ProductFamily productFamily;
    /**
     * loadingData is true while a page request is out; hasMoreData starts false and is set again
     * by each successful response.
     */
    boolean loadingData, hasMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        filter = getIntent().getStringExtra("Filter");
        field = getIntent().getStringExtra("Field");
        productFamily = (ProductFamily) getIntent().getSerializableExtra("ProductFamily");
        // Without a family, the generic products title is shown; the filter text becomes the
        // subtitle.
        setTitle(productFamily != null ? productFamily.Name : getString(R.string.GeneralProducts));
        getSupportActionBar().setSubtitle(filter);

        lvProducts = findViewById(R.id.lvProducts);
        // The trButtons row is not used on this screen.
        findViewById(R.id.trButtons).setVisibility(View.GONE);
        // The adapter reads State.products, so the list of an earlier search must not show meanwhile.
        State.Instance.products.clear();
        adapter = new ProductsAdapter(this);
        lvProducts.setAdapter(adapter);
        lvProducts.setOnItemClickListener(this);
        lvProducts.setOnScrollListener(this);

        // The first page starts at offset 0.
        loadProducts(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadProducts(int skip) {
        loadingData = true;
        // skip is the page offset; a missing family sends a null family id.
        State.Instance.loadProducts(this, field, filter, productFamily == null ? null : productFamily.ProductFamilyId, PAGE_SIZE, skip, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // A full page means there may be more to fetch.
                hasMoreData = ((List<?>) result).size() == PAGE_SIZE;
                loadingData = false;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                // Clearing the flag on failure lets a later scroll try the same offset again, but
                // only if hasMoreData was already true.
                loadingData = false;
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped row is looked up by position in State.Instance.products, and the full product
        // is loaded by its ProductId before the details screen opens.
        State.Instance.loadProduct(this, State.Instance.products.get(position).ProductId, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // true shows the add-to-cart bar on the details screen.
                ProductDetailsActivity.open(ProductsActivity.this, (WSBarcodeInfo) result, true);
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page is asked for when the last loaded row comes into view.
        if (firstVisibleItem + visibleItemCount >= State.Instance.products.size() && hasMoreData && !loadingData)
            loadProducts(State.Instance.products.size());
    }
}
