/*
 * Backs a ListView with an internal copy of a job list and fills recycled custom_cell_jobs rows
 * with each job's id, type, status and info text. Type and status text are built from the Context
 * passed in, so the adapter keeps that Context for every bind.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bbc.dataModels.Job;
import com.example.bbc.ipos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists logistic jobs with id, type, status and info; callers must call notifyDataSetChanged
 * after changing the list.
 */
public class JobsAdapter extends BaseAdapter {
    static class ViewHolder {
        TextView tvJobId;
        TextView tvJobType;
        TextView tvJobStatus;
        TextView tvJobInfo;

        ViewHolder(View view) {
            this.tvJobId = view.findViewById(R.id.tvJobId);
            this.tvJobType = view.findViewById(R.id.tvJobType);
            this.tvJobStatus = view.findViewById(R.id.tvJobStatus);
            this.tvJobInfo = view.findViewById(R.id.tvJobInfo);
        }
    }

    /**
     * Kept because getTypeString and getStatus take a Context on every bind.
     */
    private final Context context;
    private final LayoutInflater inflater;
    private final List<Job> jobs = new ArrayList<>();

    public JobsAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setJobs(List<Job> jobs) {
        this.jobs.clear();
        this.jobs.addAll(jobs);
    }

    public void clearJobs() {
        this.jobs.clear();
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates only when nothing can be recycled, and tags the new row with its holder so
        // later binds skip the view lookups.
        if (view == null) {
            view = this.inflater.inflate(R.layout.custom_cell_jobs, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        try {
            Job job = jobs.get(position);
            // String.valueOf turns the id into text; passing a number straight to setText would be
            // read as a string resource id.
            viewHolder.tvJobId.setText(String.valueOf(job.JobId));
            viewHolder.tvJobType.setText(job.getTypeString(context));
            viewHolder.tvJobStatus.setText(job.getStatus(context));
            viewHolder.tvJobInfo.setText(job.getInfo());
        } catch (Exception ignored) {
        }

        return view;
    }
}
