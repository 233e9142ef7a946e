/*
 * Backs a ListView of appointments from the adapter's own copy of the list, reusing recycled rows
 * through a ViewHolder kept in each row's tag. A tap on a row's delete button only reports that
 * row's position to the ListViewEventListener. The adapter removes an item only when
 * removeAppointment is called.
 */
package com.example.bbc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.bbc.dataModels.Appointment;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.ipos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists appointments with a per-row delete button; callers must call notifyDataSetChanged after
 * changing the list.
 */
public class AppointmentsAdapter extends BaseAdapter {
    public class ViewHolder {
        public Button btDelete;
        TextView tvTitle;
        TextView tvDuration;

        ViewHolder(View view) {
            this.btDelete = view.findViewById(R.id.btDelete);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.tvDuration = view.findViewById(R.id.tvDuration);
        }
    }

    private final LayoutInflater inflater;
    private final ListViewEventListener listener;
    private final List<Appointment> appointments = new ArrayList<>();

    public AppointmentsAdapter(Activity activity, ListViewEventListener listener) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Clears the list and then copies the given items into it, so later changes to the caller's
     * list do not show. A null argument throws after the old items are already gone.
     */
    public void setAppointments(List<Appointment> appointments) {
        this.appointments.clear();
        this.appointments.addAll(appointments);
    }

    public void clearAppointments() {
        this.appointments.clear();
    }

    /**
     * Removes by index and shifts later items up one place, so delete listeners bound to later
     * rows hold stale positions until the list is redrawn. An index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void removeAppointment(int position) {
        this.appointments.remove(position);
    }

    @Override
    public int getCount() {
        return appointments.size();
    }

    @Override
    public Object getItem(int position) {
        return appointments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available. A new row is inflated without attaching
        // it, because the ListView attaches it itself, and its holder is stored in the tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.custom_cell_appointments, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        try {
            Appointment appointment = appointments.get(position);
            // Set again on every bind because a recycled row may have shown another position; the
            // lambda captures this bind's position.
            viewHolder.btDelete.setOnClickListener(v -> listener.onDeleteButtonClick(position));

            // The delete button's tag holds the index of the row whose delete is revealed.
            Integer selectedDeleteItemIndex = (Integer) viewHolder.btDelete.getTag();
            // With no index in the tag, the button keeps its current visibility. Otherwise only
            // the matching row shows it: a tag of 2 shows the button on row 2 and hides it on
            // every other row.
            if (selectedDeleteItemIndex != null) {
                viewHolder.btDelete.setVisibility(position == selectedDeleteItemIndex ? View.VISIBLE : View.GONE);
            }

            viewHolder.tvTitle.setText(appointment.getTitleAndContactFullName());
            viewHolder.tvDuration.setText(appointment.getDurationString());
        } catch (Exception ignored) {
        }

        return view;
    }
}
