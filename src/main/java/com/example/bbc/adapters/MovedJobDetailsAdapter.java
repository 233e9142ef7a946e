/*
 * Lists job details for a ListView-style widget, each row showing the container name and barcode
 * with both the source and the destination location. Rows are reused through a ViewHolder saved as
 * the row's tag, and binding errors are swallowed. setItems swaps in the caller's own list, and
 * addItem appends to whatever list is current. Neither method refreshes the widget.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bbc.dataModels.JobDetail;
import com.example.bbc.ipos.R;

import java.util.ArrayList;
import java.util.List;

public class MovedJobDetailsAdapter extends BaseAdapter {

    Context context;
    List<JobDetail> details = new ArrayList<>();
    LayoutInflater inflater;

    class ViewHolder {
        TextView tvUDCName;
        TextView tvSourceLocation;
        TextView tvUDCBarcode;
        TextView tvDestinationLocation;

        ViewHolder(View row) {
            tvUDCName = row.findViewById(R.id.tvUDCName);
            tvSourceLocation = row.findViewById(R.id.tvSourceLocation);
            tvUDCBarcode = row.findViewById(R.id.tvUDCBarcode);
            tvDestinationLocation = row.findViewById(R.id.tvDestinationLocation);
        }
    }

    public MovedJobDetailsAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.details.size();
    }

    @Override
    public Object getItem(int position) {
        return this.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are always 0, whatever the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // Only fresh rows are inflated and given a holder; a reused row already carries its holder
        // in its tag.
        if (row == null) {
            row = inflater.inflate(R.layout.custom_cell_moved_job_details, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Any exception, such as an out-of-range position, is ignored and the partly filled row is
        // returned.
        try {
            JobDetail detail = this.details.get(position);
            // For a null detail the row comes back still showing the detail it last displayed.
            if (detail == null)
                return row;

            holder.tvUDCName.setText(detail.SourceProductContainerName);
            holder.tvUDCBarcode.setText(detail.SourceProductContainerBarcode);
            holder.tvSourceLocation.setText(detail.SourceLocationName);
            holder.tvDestinationLocation.setText(detail.DestinationLocationName);
        } catch (Exception ignored) {
        }
        return row;
    }

    public void setItems(List<JobDetail> details) {
        this.details = details;
    }

    public void addItem(JobDetail detail) {
        // Appends to the current list; after setItems that is the caller's list, so that list must
        // allow add.
        this.details.add(detail);
    }
}
