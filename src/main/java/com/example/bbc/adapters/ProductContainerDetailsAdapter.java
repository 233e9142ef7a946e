/*
 * Shows the detail lines of a product container in a ListView-style widget, each row with its
 * barcode, its 1-based position, its quantity, a green or red background by validity and an
 * optional check box. Check state lives in each detail's IsChecked flag: setItemChecked sets it,
 * getCheckedItemsCount counts it, deleteCheckedItems removes flagged lines and resetItemsCheck
 * clears every flag. None of these methods refresh the widget. The backing list is the caller's
 * own, shared both ways through the constructor, the setter and the getter.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.bbc.dataModels.InvProductContainerDetail;
import com.example.bbc.ipos.R;

import java.util.ArrayList;
import java.util.List;

public class ProductContainerDetailsAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<InvProductContainerDetail> productContainerDetails = new ArrayList<>();
    private boolean isCheckBoxVisible = false;

    public ProductContainerDetailsAdapter(Context context, List<InvProductContainerDetail> productContainerDetails) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productContainerDetails = productContainerDetails;
    }

    @Override
    public int getCount() {
        return this.productContainerDetails.size();
    }

    @Override
    public InvProductContainerDetail getItem(int position) {
        return this.productContainerDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no state carries
        // over between rows.
        View row = inflater.inflate(R.layout.custom_cell_product_container_details, parent, false);
        CheckBox cbBarcode = row.findViewById(R.id.cbBarcode);
        TextView tvBarcode = row.findViewById(R.id.tvBarcode);
        TextView tvCount = row.findViewById(R.id.tvCount);
        Button btProductContainerQuantity = row.findViewById(R.id.btProductContainerQuantity);
        InvProductContainerDetail detail = this.productContainerDetails.get(position);
        tvBarcode.setText(detail.Barcode);
        // The number is the 1-based position, so after deletions the numbers close up; the third
        // row shows 3.
        tvCount.setText(String.valueOf(position + 1));
        btProductContainerQuantity.setText("x " + String.valueOf(detail.Quantity));
        if (isCheckBoxVisible) {
            cbBarcode.setVisibility(View.VISIBLE);
            // The box is only ever set to checked here; an unchecked detail leaves it as inflated.
            if (detail.IsChecked) cbBarcode.setChecked(true);
        } else {
            cbBarcode.setVisibility(View.GONE);
        }

        // IsValid alone picks the background, whatever the check state.
        if (detail.IsValid)
            row.setBackgroundColor(this.context.getResources().getColor(R.color.veryLightGreen));
        else
            row.setBackgroundColor(this.context.getResources().getColor(R.color.veryLightRed));

        return row;
    }

    public void setProductContainerDetails(List<InvProductContainerDetail> productContainerDetails) {
        this.productContainerDetails = productContainerDetails;
    }

    public void addItem(InvProductContainerDetail productContainerDetail) {
        this.productContainerDetails.add(productContainerDetail);
    }

    public void setItemChecked(int position, boolean isChecked) {
        // Throws if position is outside the list; the view is not redrawn.
        this.productContainerDetails.get(position).IsChecked = isChecked;
    }

    public void setCheckBoxVisible(boolean isVisible) {
        this.isCheckBoxVisible = isVisible;
    }

    public int getCheckedItemsCount() {
        int count = 0;
        for (InvProductContainerDetail detail : this.productContainerDetails) {
            if (detail.IsChecked) count++;
        }

        return count;
    }

    public void deleteCheckedItems() {
        // Walks from the end so removing index i does not shift items still to be visited; with
        // flags [true, false, true] it removes index 2, then 0, leaving the one unchecked item.
        for (int i = this.productContainerDetails.size() - 1; i >= 0; i--) {
            if (this.productContainerDetails.get(i).IsChecked)
                this.productContainerDetails.remove(i);
        }
    }

    public List<InvProductContainerDetail> getProductContainerDetails() {
        // Returns the live list, not a copy.
        return this.productContainerDetails;
    }

    public void resetItemsCheck() {
        for (InvProductContainerDetail item : this.productContainerDetails)
            item.IsChecked = false;
    }
}
