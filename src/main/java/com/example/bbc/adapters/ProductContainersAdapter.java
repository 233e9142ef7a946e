/*
 * Backs a list of stored product containers, where each row shows the title, the date and an
 * export label that is green for exported and red otherwise, plus an optional checkbox. The
 * constructor and setProductContainers copy the caller's elements into the adapter's own list.
 * Check state lives in each container's isChecked field, so setItemChecked, resetItemsCheck, the
 * count and status queries, getCheckedItems and deleteCheckedItems all read and write the same
 * flags. setCheckBoxVisible switches selection mode for rows bound afterwards. deleteCheckedItems
 * removes each checked container's file from a given directory before dropping it from the list.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.bbc.dataModels.InvProductContainer;
import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductContainersAdapter extends BaseAdapter {

    /**
     * Holds the row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public class ViewHolder {
        public CheckBox cbProductContainer;
        TextView tvTitle, tvDate, tvStatus;

        ViewHolder(View v) {
            cbProductContainer = v.findViewById(R.id.cbProductContainer);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvDate = v.findViewById(R.id.tvDate);
            tvStatus = v.findViewById(R.id.tvStatus);
        }
    }

    Context context;
    LayoutInflater inflater;
    /**
     * The adapter's own list holds the same container objects as the caller's list, so flags set
     * through the adapter show on the caller's objects too.
     */
    List<InvProductContainer> productContainers = new ArrayList<>();

    /**
     * While false, getView sets every checkbox to GONE so it takes no space in the row.
     */
    boolean isCheckBoxVisible = false;

    public ProductContainersAdapter(Context context, List<InvProductContainer> productContainers) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productContainers.addAll(productContainers);
    }

    @Override
    public int getCount() { return productContainers.size(); }

    @Override
    public InvProductContainer getItem(int position) { return productContainers.get(position); }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row takes its holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell_product_containers, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try
        {
            InvProductContainer productContainer = productContainers.get(position);
            holder.tvTitle.setText(productContainer.title);
            holder.tvDate.setText(productContainer.date);
            // Any status other than EXPORTED, including null, gets the red not-exported label.
            if (productContainer.status == InvProductContainer.Status.EXPORTED) {
                holder.tvStatus.setText(context.getString(R.string.GeneralExported));
                holder.tvStatus.setTextColor(Color.GREEN);
            } else {
                holder.tvStatus.setText(context.getString(R.string.GeneralNotExported));
                holder.tvStatus.setTextColor(Color.RED);
            }
            // The checkbox is set from the model on each bind because a recycled row may still
            // carry the previous item's check.
            if (isCheckBoxVisible) {
                holder.cbProductContainer.setVisibility(View.VISIBLE);
                holder.cbProductContainer.setChecked(productContainer.isChecked);
            } else {
                holder.cbProductContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        return convertView;
    }

    // PUBLIC METHODS
    public void setProductContainers(List<InvProductContainer> productContainers) {
        this.productContainers.clear();
        this.productContainers.addAll(productContainers);
    }

    public void addProductContainer(InvProductContainer productContainer) {
        this.productContainers.add(productContainer);
    }

    public void clearProductContainers() {
        this.productContainers.clear();
    }

    /**
     * The position indexes the adapter's current list; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void setItemChecked(int _position, boolean _isChecked)
    {
        productContainers.get(_position).isChecked = _isChecked;
    }

    public void setCheckBoxVisible(boolean _visible)
    {
        this.isCheckBoxVisible = _visible;
    }

    public int getCheckedItemsCount()
    {
        int total = 0;
        for(InvProductContainer pc : productContainers)
        {
            if (pc.isChecked)
                total = total + 1;
        }
        return total;
    }

    /**
     * Returns false as soon as any checked container is already EXPORTED, and true when nothing is
     * checked; for example, two checked NOT_EXPORTED items give true.
     */
    public boolean areCheckedItemsExportable()
    {
        for(InvProductContainer pc : productContainers)
        {
            if (pc.isChecked && pc.status == InvProductContainer.Status.EXPORTED)
                return false;
        }
        return true;
    }

    /**
     * The mirror of the check above: only a checked NOT_EXPORTED item gives false, so a checked
     * item with any other status does not block it.
     */
    public boolean areCheckedItemsExported()
    {
        for(InvProductContainer pc : productContainers)
        {
            if (pc.isChecked && pc.status == InvProductContainer.Status.NOT_EXPORTED)
                return false;
        }
        return true;
    }

    public boolean deleteCheckedItems(File _productContainersDirectory)
    {
        // Walking backwards keeps remove(i) from shifting indexes not yet visited. The first
        // failed file delete returns false at once, so items at higher indexes stay removed; for
        // example, with index 3 deleted and index 1 failing, item 3 is gone, item 1 stays and the
        // result is false.
        for(int i = productContainers.size() - 1; i >= 0; i--) {
            if (productContainers.get(i).isChecked) {
                if (!Util.deleteFile(new File(_productContainersDirectory, productContainers.get(i).getFilename())))
                    return false;
                productContainers.remove(i);
            }
        }

        return true;
    }

    public void resetItemsCheck()
    {
        for(InvProductContainer pc : productContainers)
        {
            pc.isChecked = false;
        }
    }

    public List<InvProductContainer> getCheckedItems()
    {
        // The result is a new list holding the same objects, in list order.
        List<InvProductContainer> checkedItems = new ArrayList<>();
        for (InvProductContainer pc : productContainers)
        {
            if (pc.isChecked)
                checkedItems.add(pc);
        }

        return checkedItems;
    }
}
