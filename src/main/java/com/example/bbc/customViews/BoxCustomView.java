/*
 * Shows one product container: a header with its details and a list of its products fed by a
 * UDCProductsAdapter. setJob and setProductContainer each tell both the adapter and this view
 * which container to use. Each then calls refresh, which redraws the header and makes the list
 * reread its data.
 */
package com.example.bbc.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bbc.adapters.UDCProductsAdapter;
import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.ipos.R;

/**
 * A container (UDC) card from box_custom_view: its barcode, name, type, content type, location
 * and item count, with its products listed below through UDCProductsAdapter.
 */
public class BoxCustomView extends FrameLayout {
    private final TextView tvUDCBarcode, tvUDCName, tvUDCType, tvUDCContentType, tvUDCLocation, tvUDCItemsCount;
    private final UDCProductsAdapter adapter;
    /**
     * The container shown in the header. It stays null until a setter runs, and refresh then
     * leaves every header text empty.
     */
    private ProductContainer container;

    public BoxCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this FrameLayout, which is why
        // the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.box_custom_view, this, true);
        tvUDCBarcode = findViewById(R.id.tvUDCBarcode);
        tvUDCName = findViewById(R.id.tvUDCName);
        tvUDCType = findViewById(R.id.tvUDCType);
        tvUDCContentType = findViewById(R.id.tvUDCContentType);
        tvUDCLocation = findViewById(R.id.tvUDCLocation);
        tvUDCItemsCount = findViewById(R.id.tvUDCItemsCount);
        adapter = new UDCProductsAdapter(context);
        ((ListView) findViewById(R.id.lvProducts)).setAdapter(adapter);
    }

    /**
     * Shows the job's working container, with scanned against expected counts.
     */
    public void setJob(Job job) {
        adapter.setJob(job);
        // The header follows whichever container the job reports as working at this moment; later
        // changes need refresh or another setJob.
        container = job.getWorkingProductContainer();
        refresh();
    }

    public void setProductContainer(ProductContainer productContainer) {
        adapter.setWorkingContainer(productContainer);
        container = productContainer;
        refresh();
    }

    /**
     * Redraws after the container changed; empty texts without a container.
     */
    public void refresh() {
        ProductContainer pc = container;
        tvUDCBarcode.setText(pc == null ? "" : pc.Barcode);
        tvUDCName.setText(pc == null ? "" : pc.ProductContainerName);
        // getTypeString is called only when a type id exists, so a container without one shows an
        // empty type.
        tvUDCType.setText(pc == null || pc.ProductContainerTypeId == null ? "" : pc.getTypeString(getContext()));
        tvUDCContentType.setText(pc == null ? "" : pc.getContentTypeString());
        // The attached Location's Name is used first; LocationName is the fallback when no
        // Location object is attached.
        tvUDCLocation.setText(pc == null ? "" : (pc.Location != null ? pc.Location.Name : pc.LocationName));
        tvUDCItemsCount.setText(pc == null ? "" : String.valueOf(pc.getProductsCount()));
        // The product list rereads the adapter's data on every refresh, so code that changes the
        // container's products only needs to call refresh.
        adapter.notifyDataSetChanged();
    }
}
