/*
 * Lists the contacts held in the shared State.Instance.contacts, one row per contact with full
 * name, main info and a delete button. The adapter keeps no copy and reads that list on each call,
 * so rows follow it after a notify. Delete taps go to the listener with the row position. An
 * Integer tag on the button decides which row shows its delete button.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.bbc.dataModels.Contact;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;

public class ContactsAdapter extends BaseAdapter {
    public class ViewHolder {
        public Button btDelete;
        TextView tvContactFullName;
        TextView tvContactInfo;

        ViewHolder(View view) {
            this.btDelete = view.findViewById(R.id.btDelete);
            this.tvContactFullName = view.findViewById(R.id.tvContactFullName);
            this.tvContactInfo = view.findViewById(R.id.tvContactInfo);
        }
    }

    private final LayoutInflater inflater;
    private final ListViewEventListener listener;

    public ContactsAdapter(Context context, ListViewEventListener listener) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return State.Instance.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the contact itself, while getItemId gives 0 for every row.
        return State.Instance.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null){
            view =  this.inflater.inflate(R.layout.custom_cell_contacts, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) view.getTag();

        try {
            Contact contact = State.Instance.contacts.get(position);
            // A new listener on each bind carries the current position, so a recycled button
            // reports the row it now shows.
            viewHolder.btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    listener.onDeleteButtonClick(position);
                }
            });

            // The tag lives on the button of this recycled view. When it is set, only the row
            // whose position equals it shows the button and the others hide it. When it is absent,
            // the visibility stays as inflated or as last set.
            Integer selectedDeleteItemIndex = (Integer)viewHolder.btDelete.getTag();
            if (selectedDeleteItemIndex != null) {
                if (position == selectedDeleteItemIndex) {
                    viewHolder.btDelete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btDelete.setVisibility(View.GONE);
                }
            }

            viewHolder.tvContactFullName.setText(contact.getFullName());
            viewHolder.tvContactInfo.setText(contact.getMainInfo());
        } catch (Exception ignored) {}

        return view;
    }
}
