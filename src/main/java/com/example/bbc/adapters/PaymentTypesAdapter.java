/*
 * Builds the payment buttons offered for a ticket and reports the tapped one through
 * PaymentTypeSelectedListener. The constructor filters State.Instance.payments by ticket type and
 * then moves the cash and EP1 types to the front. Each bound button shows the type's name, an
 * optional 100 by 100 icon below its text and, for EP1, a custom background. A later call to
 * loadEnabledPayments refills the list in source order without that reordering.
 */
package com.example.bbc.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.dataModels.PaymentType;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypesAdapter extends RecyclerView.Adapter<PaymentTypesAdapter.ViewHolder> {
    List<PaymentType> paymentTypes = new ArrayList<>();
    PaymentTypeSelectedListener listener;
    /**
     * Compared with "CreditNote" to choose which filter loadEnabledPayments applies.
     */
    String ticketType;

    public PaymentTypesAdapter(PaymentTypeSelectedListener listener, String ticketType) {
        this.listener = listener;
        this.ticketType = ticketType;
        // Filtering has to run first, because reorderPaymentTypes only moves entries already in
        // the list.
        loadEnabledPayments();
        reorderPaymentTypes();
    }

    @Override
    public int getItemCount() {
        return this.paymentTypes.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_type, parent, false);
        return new PaymentTypesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentTypesAdapter.ViewHolder holder, final int position) {
        try {
            final PaymentType paymentType = this.paymentTypes.get(position);
            if (paymentType.ImageIcon != null) {
                Bitmap bitmap = paymentType.getImageIconAsBitmap(paymentType.ImageIcon);
                // Icons are scaled to 100 by 100 pixels without filtering, whatever their source
                // size.
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                Drawable drawable = new BitmapDrawable(holder.itemView.getResources(), resized);
                // Bounds are set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing for a drawable that has no bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.btnPaymentType.setCompoundDrawables(null, null, null, drawable);
                holder.btnPaymentType.setCompoundDrawablePadding(10);
                holder.btnPaymentType.setPadding(0, 18, 0, 18);
            } else {
                // Clears any icon a recycled holder still carries from another payment type.
                holder.btnPaymentType.setCompoundDrawables(null, null, null, null);
            }

            if (paymentType.Code.equals(PaymentType.PaymentTypeString.EP1))
                holder.btnPaymentType.setBackgroundColor(Color.parseColor("#37C378"));

            holder.btnPaymentType.setText(paymentType.Name);
            // The listener receives the PaymentType object captured at bind time rather than a
            // position.
            holder.btnPaymentType.setOnClickListener(view -> listener.onPaymentTypeSelected(paymentType));
        } catch (Exception e) {
            Util.logException(e);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPaymentType;
        Button btnPaymentType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            btnPaymentType = itemView.findViewById(R.id.btnPaymentType);
        }
    }

    /**
     * For a CreditNote ticket only cash and BR types whose IsRefundEnabled is true are kept; for
     * any other ticket type every type whose IsEnabled is true is kept. A null flag counts as
     * false.
     */
    public void loadEnabledPayments() {
        paymentTypes.clear();
        for (PaymentType paymentType : State.Instance.payments) {
            if (!ticketType.equals("CreditNote")) {
                if (paymentType.IsEnabled != null && paymentType.IsEnabled)
                    paymentTypes.add(paymentType);
            } else {
                if (paymentType.Code.equals(PaymentType.PaymentTypeString.CASH) || paymentType.Code.equals(PaymentType.PaymentTypeString.BR)) {
                    if (paymentType.IsRefundEnabled != null && paymentType.IsRefundEnabled)
                        paymentTypes.add(paymentType);
                }
            }
        }
    }

    /**
     * Example: filtered list [BR, EP1, CASH, X] becomes [BR, X] after both removals, then [CASH,
     * BR, X], then [CASH, EP1, BR, X]; without cash, [BR, X] becomes [BR, EP1, X]. Removing null
     * when a code is absent leaves the list unchanged.
     */
    private void reorderPaymentTypes() {
        PaymentType cash = null;
        PaymentType ep = null;
        for (PaymentType paymentType : paymentTypes) {
            if (paymentType.Code.equals(PaymentType.PaymentTypeString.CASH)) cash = paymentType;
            if (paymentType.Code.equals(PaymentType.PaymentTypeString.EP1)) ep = paymentType;
        }

        paymentTypes.remove(cash);
        paymentTypes.remove(ep);

        if (cash != null)
            paymentTypes.add(0, cash);
        // EP1 goes second, or first when the list would otherwise be empty
        if (ep != null)
            paymentTypes.add(Math.min(1, paymentTypes.size()), ep);
    }

    public interface PaymentTypeSelectedListener {
        void onPaymentTypeSelected(PaymentType paymentType);
    }
}
