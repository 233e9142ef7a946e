/*
 * Feeds a ListView-style widget with job details, one row per JobDetail showing the source
 * container name, its barcode and the source location. Rows are recycled through a ViewHolder kept
 * in each row's tag. The list can be replaced with setItems or grown with addItem, and neither
 * tells the widget to refresh.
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

public class LoadedJobDetailsAdapter extends BaseAdapter {

    Context context;
    List<JobDetail> details = new ArrayList<>();
    LayoutInflater inflater;

    class ViewHolder {
        TextView tvUDCName;
        TextView tvUDCLocation;
        TextView tvUDCBarcode;

        ViewHolder(View row) {
            tvUDCName = row.findViewById(R.id.tvUDCName);
            tvUDCLocation = row.findViewById(R.id.tvUDCLocation);
            tvUDCBarcode = row.findViewById(R.id.tvUDCBarcode);
        }
    }

    public LoadedJobDetailsAdapter(Context context) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A row is inflated only when there is none to reuse; the holder stored as its tag spares
        // the findViewById calls when it is reused.
        if (row == null) {
            row = inflater.inflate(R.layout.custom_cell_loaded_job_details, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Any exception while binding, such as an out-of-range position, is swallowed and the row
        // is returned as far as it was filled.
        try {
            JobDetail detail = this.details.get(position);
            // A null entry returns the row untouched, so a reused row still shows the text of the
            // detail it held before.
            if (detail == null)
                return row;

            holder.tvUDCName.setText(detail.SourceProductContainerName);
            holder.tvUDCBarcode.setText(detail.SourceProductContainerBarcode);
            holder.tvUDCLocation.setText(detail.SourceLocationName);
        } catch (Exception ignored) {
        }

        return row;
    }

    public void setItems(List<JobDetail> details) {
        // Keeps the caller's list itself, so the caller's later changes show up here and addItem
        // adds to the caller's list.
        this.details = details;
    }

    public void addItem(JobDetail detail) {
        this.details.add(detail);
    }
}
