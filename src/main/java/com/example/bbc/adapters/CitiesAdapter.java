/*
 * Filters a list of city names for an auto-complete view by case-insensitive substring match. It
 * keeps two lists: items is the list given to ArrayAdapter and shown, and allItems is a copy taken
 * at construction that every filter pass searches. Results replace the shown list on the main
 * thread. A pass with no match, or with a null query, leaves the previous list in place.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CitiesAdapter extends ArrayAdapter<String> {
    /**
     * Same list object handed to the ArrayAdapter superclass, so the adapter's clear() and add()
     * change this list.
     */
    private final List<String> items;
    private final List<String> allItems;
    private final LayoutInflater inflater;

    public CitiesAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        // Copied once here, so names added to the adapter later are never searched.
        this.allItems = new ArrayList<String>(objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A fresh row is inflated only when there is no view to recycle; its ViewHolder rides in
        // the view's tag for later reuse.
        if (convertView == null){
            convertView =  this.inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        // A null entry leaves the text that a recycled row had before.
        String item = this.items.get(position);
        if (item!= null) {
            viewHolder.textView.setText(item);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        ViewHolder(View v) {
            this.textView = v.findViewById(android.R.id.text1);
        }
    }

    private final Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Each result value is the name string itself, so the chosen suggestion goes into the
            // text field unchanged.
            return (String) resultValue;
        }

        // Runs off the main thread and searches the full list kept apart from the shown one, with a
        // new suggestions list each pass, so the main thread never shares a list that is changing.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<String> suggestions = new ArrayList<String>();
                CitiesAdapter.this.getItem(0);
                for (String item : allItems) {
                    // Both sides are lowercased, so the query "ber" matches "Berlin" through
                    // "berlin".
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // An empty FilterResults has count 0, so publishResults leaves the shown list as
                // it is.
                return new FilterResults();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // With no matches the shown list keeps its last contents rather than emptying.
            if (results.count > 0) {
                // clear() and add() act on the ArrayAdapter's backing list, items, which is the shown
                // list; the passes search allItems.
                clear();
                for (String c : filterList) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
