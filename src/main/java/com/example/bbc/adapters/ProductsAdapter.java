/*
 * Renders the global State.Instance.products list as rows that show each product's name, code and
 * icon. The adapter keeps no data of its own, so its count, its items and its rows read that
 * shared list at call time. getView reuses recycled rows through a tag-stored holder.
 */
package com.example.bbc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bbc.dataModels.WSProductView;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;

public class ProductsAdapter extends BaseAdapter{
    private final LayoutInflater inflater;

    public ProductsAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return State.Instance.products.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        if (position < State.Instance.products.size())
            return State.Instance.products.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell_products, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        try
        {
            WSProductView p = State.Instance.products.get(position);
            holder.tvProductTitle.setText(p.Name);
            holder.tvProductSubtitle.setText(p.Code);

            // The default drawable is set explicitly so a recycled row does not keep the previous
            // product's bitmap.
            if (p.ImageIcon != null)
            {
                holder.ivProductImage.setImageBitmap(p.ImageIcon);
            }
            else
            {
                holder.ivProductImage.setImageResource(R.drawable.default_product);
            }
        } catch (Exception ex) {}

        return convertView;
    }

    /**
     * Caches the image and two text views of one row, attached to the row as its tag.
     */
    private class ViewHolder {
        ImageView ivProductImage;
        TextView tvProductTitle, tvProductSubtitle;

        ViewHolder(View v) {
            ivProductImage = v.findViewById(R.id.ivProductImage);
            tvProductTitle = v.findViewById(R.id.tvProductTitle);
            tvProductSubtitle = v.findViewById(R.id.tvProductSubtitle);
        }
    }
}
