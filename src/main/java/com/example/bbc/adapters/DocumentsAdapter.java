/*
 * Backs a ListView with an internal copy of a document list and binds each document's name, type
 * and creation date into recycled custom_cell_documents rows. The three views are looked up once
 * per row and then kept in the row's tag.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bbc.dataModels.Document;
import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a contact's documents; callers must call notifyDataSetChanged after changing the list.
 */
public class DocumentsAdapter extends BaseAdapter {
    /**
     * Static because it needs nothing from the adapter. It holds the row's three text views so
     * they are found once per inflated row, not on every bind.
     */
    static class ViewHolder {
        TextView tvDocumentName;
        TextView tvDocumentType;
        TextView tvDocumentDate;

        ViewHolder(View view) {
            this.tvDocumentName = view.findViewById(R.id.tvDocumentName);
            this.tvDocumentType = view.findViewById(R.id.tvDocumentType);
            this.tvDocumentDate = view.findViewById(R.id.tvDocumentDate);
        }
    }

    private final LayoutInflater inflater;
    private final List<Document> documents = new ArrayList<>();

    public DocumentsAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the items after clearing, so the adapter keeps its own list. A null argument throws
     * once the old items are already gone.
     */
    public void setDocuments(List<Document> documents) {
        this.documents.clear();
        this.documents.addAll(documents);
    }

    public void clearDocuments() {
        this.documents.clear();
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only rows the ListView cannot recycle are inflated. They are not attached to the parent
        // here, because the ListView attaches them.
        if (view == null) {
            view = this.inflater.inflate(R.layout.custom_cell_documents, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        try {
            Document document = documents.get(position);
            viewHolder.tvDocumentName.setText(document.Name);
            viewHolder.tvDocumentType.setText(document.DocumentType);
            // Binding runs inside the try, so an exception from any of these lines leaves the
            // remaining fields of this row as they were.
            viewHolder.tvDocumentDate.setText(Util.dateToShortDateString(document.CreateTime));
        } catch (Exception ignored) {
        }

        return view;
    }
}
