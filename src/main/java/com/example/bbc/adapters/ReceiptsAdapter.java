/*
 * Lists the receipts from the global State.Instance.receipts list, with no copy of its own, so
 * count, items and rows reflect that list at call time. Each row shows the receipt and register
 * number, the creation time, an invoice number when present and the total adjusted by the
 * transaction sign. The showContactName flag, fixed at construction, picks whether the middle
 * fields show the contact's names or the receipt's short date. Rows are recycled through a
 * tag-stored ViewHolder.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bbc.dataModels.Receipt;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

public class ReceiptsAdapter extends BaseAdapter {

    class ViewHolder {
        TextView tvNumber, tvCreateTime, tvFirstName, tvLastName, tvInvoiceNumberLabel, tvInvoiceNumber, tvTotal;

        ViewHolder(View v) {
            tvNumber = v.findViewById(R.id.tvNumber);
            tvCreateTime = v.findViewById(R.id.tvCreateTime);
            tvFirstName = v.findViewById(R.id.tvFirstName);
            tvLastName = v.findViewById(R.id.tvLastName);
            tvInvoiceNumberLabel = v.findViewById(R.id.tvInvoiceNumberLabel);
            tvInvoiceNumber = v.findViewById(R.id.tvInvoiceNumber);
            tvTotal = v.findViewById(R.id.tvTotal);
        }
    }

    Context context;
    LayoutInflater inflater;
    /**
     * Set once in the constructor and read on each bind.
     */
    boolean showContactName;

    public ReceiptsAdapter(Context context, boolean showContactName) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showContactName = showContactName;
    }

    @Override
    public int getCount() {
        return State.Instance.receipts.size();
    }

    @Override
    public Receipt getItem(int position) {
        return State.Instance.receipts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell_receipts, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        try
        {
            Receipt receipt = State.Instance.receipts.get(position);
            // For example, ReceiptNumber 42 on CashRegister 3 shows as "#42/C3".
            holder.tvNumber.setText("#" + receipt.ReceiptNumber.toString() + "/C" + receipt.CashRegister.toString());
            holder.tvCreateTime.setText(Util.dateToTimeString(receipt.CreateTime));
            if (showContactName) {
                // Both name fields are cleared when there is no contact, so a recycled row does
                // not show the previous receipt's names.
                if (receipt.Contact != null) {
                    holder.tvFirstName.setText(receipt.Contact.FirstName);
                    holder.tvLastName.setText(receipt.Contact.LastName);
                }
                else {
                    holder.tvFirstName.setText(null);
                    holder.tvLastName.setText(null);
                }
            }
            else {
                // The first-name field is reused for the short date at text size 12, scaled pixels
                // by TextView's default unit, and the last-name field is blanked.
                holder.tvFirstName.setTextSize(12);
                holder.tvFirstName.setText(Util.dateToShortDateString(receipt.CreateTime));
                holder.tvLastName.setText(null);
            }

            // The label is filled only together with the number, so both are blank when there is
            // no invoice number.
            if (receipt.InvoiceNumber != null)
            {
                holder.tvInvoiceNumberLabel.setText(context.getString(R.string.GeneralInvNo));
                holder.tvInvoiceNumber.setText(receipt.InvoiceNumber);
            }
            else
            {
                holder.tvInvoiceNumberLabel.setText(null);
                holder.tvInvoiceNumber.setText(null);
            }

            // The sign defaults to 1 when TransactionSign is null; for example, a TotalAmount of
            // 25.00 with a sign of -1 is formatted as -25.00.
            Integer sign = 1;
            if (receipt.TransactionSign != null)
                sign = receipt.TransactionSign;
            holder.tvTotal.setText(Util.getPriceString(receipt.TotalAmount * sign));
        } catch (Exception ex) {

        }

        return convertView;
    }
}
