/*
 * Shows commission rows, each with a day, an orders amount, a sales amount and their sum, and
 * totals both amounts over all rows. setCommissions copies the given entries into the adapter's
 * own list. Neither setCommissions nor clearCommissions refreshes the view, so callers notify
 * after calling them.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bbc.dataModels.Commission;
import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class CommissionsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<Commission> commissions = new ArrayList<>();

    public CommissionsAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCommissions(List<Commission> commissions) {
        this.commissions.clear();
        // Entries are copied, so later changes to the caller's list don't reach the rows.
        this.commissions.addAll(commissions);

    }

    public void clearCommissions() {
        this.commissions.clear();
    }

    /**
     * Adds both amounts of every row. Rows (100, 50) and (20, 0) give 170, and an empty list gives
     * 0.
     */
    public double getTotalAmount() {
        double total = 0;
        for (Commission commission : this.commissions) {
            total += commission.OrdersAmount;
            total += commission.SalesAmount;
        }
        return total;
    }

    class ViewHolder {
        TextView tvDate;
        TextView tvOrders;
        TextView tvSales;
        TextView tvTotal;

        ViewHolder(View view) {
            this.tvDate = view.findViewById(R.id.tvDate);
            this.tvOrders = view.findViewById(R.id.tvOrders);
            this.tvSales = view.findViewById(R.id.tvSales);
            this.tvTotal = view.findViewById(R.id.tvTotal);
        }
    }

    @Override
    public int getCount() {
        return this.commissions.size();
    }

    @Override
    public Commission getItem(int position) {
        return this.commissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so the list can't tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null){
            convertView =  this.inflater.inflate(R.layout.custom_cell_commissions, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();
        try {
            Commission commission = this.commissions.get(position);
            viewHolder.tvDate.setText(Util.dateToShortDateString(commission.Day));
            viewHolder.tvOrders.setText(Util.getPriceString(commission.OrdersAmount));
            viewHolder.tvSales.setText(Util.getPriceString(commission.SalesAmount));
            // Same per-row sum that getTotalAmount adds up, so the row totals add up to that
            // figure.
            double amount = commission.OrdersAmount + commission.SalesAmount;
            viewHolder.tvTotal.setText(Util.getPriceString(amount));
        }catch (Exception ignored) { }

        return convertView;
    }
}
