/*
 * Shows the work orders held in the shared State singleton as list cells with order number,
 * creation date, contact name, VAT-inclusive price and a status label. Count and items are read
 * from State.Instance.workOrders on every call, so callers must notify the adapter after changing
 * that list. Each bind sets every field again, including empty values, so a recycled cell carries
 * no data from an earlier order.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bbc.dataModels.WorkOrder;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

public class WorkOrdersAdapter extends BaseAdapter {

    /**
     * Kept for string lookups and date formatting while binding.
     */
    Context context;
    LayoutInflater inflater;

    public WorkOrdersAdapter(Context appContext) {
        this.context = appContext;
        this.inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return State.Instance.workOrders.size();
    }

    @Override
    public WorkOrder getItem(int i) {
        return State.Instance.workOrders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflate-or-reuse: the holder lives in the view's tag so lookups happen once per cell.
        if (view == null) {
            view = inflater.inflate(R.layout.custom_cell_work_orders, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Any exception during binding is caught below and dropped, and the cell is returned as
        // far as it was filled.
        try{
            WorkOrder currentWorkOrder = State.Instance.workOrders.get(i);

            // String.valueOf makes the number text, so setText does not treat it as a resource id.
            holder.tvOrderNumber.setText(String.valueOf(currentWorkOrder.OrderNumber));
            holder.tvOrderDate.setText(Util.dateToMaterialDesignString(currentWorkOrder.CreateTime, context));

            // An order without a contact shows no name, not the one of a recycled view.
            holder.tvFirstName.setText(currentWorkOrder.Contact == null ? null : currentWorkOrder.Contact.FirstName);
            holder.tvLastName.setText(currentWorkOrder.Contact == null ? null : currentWorkOrder.Contact.LastName);
            holder.tvOrderPrice.setText(Util.getPriceString(currentWorkOrder.NetValueVatIncluded));


            // SaleState codes 0 to 6 map to localized labels from quotation to canceled, e.g. 3
            // shows partially ready. A null or any other code, such as 7, clears the text.
            if(currentWorkOrder.SaleState != null){
                switch (currentWorkOrder.SaleState){
                    case 0: holder.tvOrderStatus.setText(context.getString(R.string.GeneralQuotation));
                            break;
                    case 1: holder.tvOrderStatus.setText(context.getString(R.string.GeneralNotConfirmed));
                            break;
                    case 2: holder.tvOrderStatus.setText(context.getString(R.string.GeneralPreparing));
                            break;
                    case 3: holder.tvOrderStatus.setText(context.getString(R.string.GeneralPartiallyReady));
                            break;
                    case 4: holder.tvOrderStatus.setText(context.getString(R.string.GeneralReady));
                            break;
                    case 5: holder.tvOrderStatus.setText(context.getString(R.string.GeneralClosed));
                            break;
                    case 6: holder.tvOrderStatus.setText(context.getString(R.string.GeneralCanceled));
                            break;
                    default: holder.tvOrderStatus.setText(null); break;
                }
            }
            else{
                holder.tvOrderStatus.setText(null);
            }

            // Every order gets the same image.
            holder.ivOrder.setImageResource(R.drawable.glasses);
        }

        catch (Exception e){

        }

        return view;
    }

    class ViewHolder{
        ImageView ivOrder;
        TextView tvOrderNumber;
        TextView tvOrderDate;
        TextView tvFirstName;
        TextView tvLastName;
        TextView tvOrderPrice;
        TextView tvOrderStatus;

        ViewHolder(View view){
            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            tvOrderDate = view.findViewById(R.id.tvOrderDate);
            tvFirstName = view.findViewById(R.id.tvFirstName);
            tvLastName = view.findViewById(R.id.tvLastName);
            tvOrderPrice = view.findViewById(R.id.tvOrderPrice);
            tvOrderStatus = view.findViewById(R.id.tvOrderStatus);
            ivOrder = view.findViewById(R.id.ivOrder);
        }
    }
}
