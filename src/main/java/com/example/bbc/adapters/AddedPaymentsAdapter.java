/*
 * Shows a list of payments in a RecyclerView, one row per Payment with its name, formatted amount
 * and a delete button, and gives the running total. Rows read the adapter's own list, which
 * callers change through addPayment, replacePayment and removePayment. Only addPayment refreshes
 * the view itself. Delete taps go out to the listener with the row position, and the listener
 * decides what happens next.
 */
package com.example.bbc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.dataModels.Payment;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class AddedPaymentsAdapter extends RecyclerView.Adapter<AddedPaymentsAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        Button btDelete;
        TextView tvPaymentName;
        TextView tvPaidValue;

        public ViewHolder(View view) {
            super(view);
            this.btDelete = view.findViewById(R.id.btDelete);
            this.tvPaymentName = view.findViewById(R.id.tvPaymentName);
            this.tvPaidValue = view.findViewById(R.id.tvPaidValue);
        }
    }

    ListViewEventListener listener;
    /**
     * Owned by the adapter and handed out as-is by getPayments, so changes made through that
     * reference reach the rows on the next refresh.
     */
    List<Payment> payments = new ArrayList<>();
    String ticketType;

    public AddedPaymentsAdapter(ListViewEventListener listener, String ticketType){
        this.listener = listener;
        this.ticketType = ticketType;
    }

    @Override
    public int getItemCount() {
        return this.payments.size();
    }

    @Override
    public AddedPaymentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.custom_cell_added_payment, parent, false);
        return new AddedPaymentsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddedPaymentsAdapter.ViewHolder holder, final int position) {
        // Any failure while binding is logged, and the row keeps whatever a recycled view showed
        // before.
        try {
            Payment payment = this.payments.get(position);
            holder.tvPaymentName.setText(payment.Name);
            holder.tvPaidValue.setText(Util.getPriceString(payment.Amount));
            // The lambda captures the position at bind time, so the listener gets the index the
            // row had when it was last bound.
            holder.btDelete.setOnClickListener((view) -> this.listener.onDeleteButtonClick(position));
        } catch (Exception ex) {
            Util.logException(ex);
        }
    }

    public void addPayment(Payment payment) {
        payments.add(payment);
        this.notifyDataSetChanged();
    }

    /**
     * Finds the first stored payment whose PaymentTypeId equals the incoming payment's
     * PaymentType.PosPaymentTypeId and copies the incoming fields onto it in place. If none
     * matches, nothing changes. The view is not refreshed here, so callers notify afterwards to
     * show the new amount.
     */
    public void replacePayment(Payment payment) {
        for (Payment addedPayment : this.payments) {
            if (!addedPayment.PaymentTypeId.equals(payment.PaymentType.PosPaymentTypeId)) {
                continue;
            }
            addedPayment.Amount = payment.Amount;
            addedPayment.PaymentTypeId = payment.PaymentTypeId;
            addedPayment.PaymentType = payment.PaymentType;
            addedPayment.Name = payment.Name;
            addedPayment.PAN = payment.PAN;
            addedPayment.STAN = payment.STAN;
            addedPayment.Ticket = payment.Ticket;
            break;
        }
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public Payment getPayment(int position) {
        return payments.get(position);
    }

    /**
     * Removes by index without refreshing, so the list and the view differ until a notify call.
     */
    public void removePayment(int position) {
        payments.remove(position);
    }

    /**
     * Sums the Amount of every payment. An empty list gives 0, and amounts 10.5 and 4.5 give 15.0.
     */
    public double getTotalPaidValue() {
        double totalPaidValue = 0;
        for (Payment payment : this.payments) {
            totalPaidValue += payment.Amount;
        }
        return totalPaidValue;
    }

}
