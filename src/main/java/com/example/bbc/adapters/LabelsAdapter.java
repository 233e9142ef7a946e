/*
 * Shows shopping-cart items as checkable rows in a RecyclerView so some can be picked, and hands
 * back the picked ones. setMode rebuilds the rows from State.Instance.shoppingCart.cartItems,
 * either all items or only those whose barcodeInfo has a lot number, and marks each row checked.
 * Tapping a row flips its check box and the item's IsChecked flag together, and getSelectedItems
 * reads those flags. The flags live on the cart items themselves, so any other holder of the same
 * items sees the selection. The list is empty until setMode is called, and setMode itself does not
 * notify the RecyclerView.
 */
package com.example.bbc.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class LabelsAdapter extends RecyclerView.Adapter<LabelsAdapter.ViewHolder> {

    /**
     * Rows currently shown; filled only by reloadItems and holding the same item objects as the
     * cart, not copies.
     */
    List<ShoppingCartItem> items = new ArrayList<>();
    /**
     * When true, only items whose barcodeInfo.HasLotNumber is set are listed.
     */
    boolean showOnlyProductsWithLot = false;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_cell_label, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            ShoppingCartItem item = items.get(position);
            // The check box is set from IsChecked on every bind because a recycled holder keeps
            // the state of the row it showed before.
            holder.cbRow.setChecked(item.IsChecked);
            // Items without an image icon fall back to the default product drawable.
            if (item.barcodeInfo.ImageIcon != null)
                holder.ivProductImage.setImageBitmap(BitmapUtils.getImageIconAsBitmap(item.barcodeInfo.ImageIcon));
            else
                holder.ivProductImage.setImageResource(R.drawable.default_product);

            holder.tvProductName.setText(item.barcodeInfo.Name);
            holder.tvQuantity.setText(item.getFormattedQuantityString() + " x");

            // Negative quantities show in red; other rows take the name's text color so a recycled
            // holder does not stay red.
            if (item.quantity < 0)
                holder.tvQuantity.setTextColor(Color.RED);
            else
                holder.tvQuantity.setTextColor(holder.tvProductName.getCurrentTextColor());

            holder.tvProductCode.setText(item.barcodeInfo.Code);
            holder.tvProductColor.setText(item.barcodeInfo.ColorName);
            holder.tvProductSize.setText(item.barcodeInfo.SizeCode);
            // The lot line shows only when lot management is on in the store setup, the product
            // has lot numbers and the item has a Lot; otherwise it is removed from the layout with
            // GONE.
            if (Settings.Instance.storeSetup.IsLotManagementEnabled && item.barcodeInfo.HasLotNumber && item.Lot != null) {
                holder.tvProductLot.setVisibility(View.VISIBLE);
                holder.tvProductLot.setText(item.Lot.SeasonName);
            } else
                holder.tvProductLot.setVisibility(View.GONE);

            // On tap the listener fetches the item at the position captured at bind time, flips
            // the check box found in the tapped row and stores the new state on the item so
            // getSelectedItems sees it.
            holder.itemView.setOnClickListener(v -> {
                ShoppingCartItem sci = items.get(position);
                CheckBox clickCheckBox = v.findViewById(R.id.cbRow);
                boolean isChecked = !clickCheckBox.isChecked();
                clickCheckBox.setChecked(isChecked);
                sci.IsChecked = isChecked;
            });
        } catch (Exception e) {
            // Any binding error is logged and the row is left as far as it got.
            Util.logException(e);
        }
    }

    public void setMode(boolean showOnlyProductsWithLot) {
        this.showOnlyProductsWithLot = showOnlyProductsWithLot;
        reloadItems();
    }

    /**
     * Clears the old selection, then refills from the cart; for example, with three cart items of
     * which one has a lot number, mode true leaves one row and mode false leaves three, all
     * checked.
     */
    private void reloadItems() {
        resetItems();
        if (!this.showOnlyProductsWithLot)
            this.items.addAll(State.Instance.shoppingCart.cartItems);
        else {
            for (ShoppingCartItem item : State.Instance.shoppingCart.cartItems) {
                if (item.barcodeInfo.HasLotNumber) this.items.add(item);
            }
        }

        for (ShoppingCartItem item : this.items)
            item.IsChecked = true;
    }

    private void resetItems() {
        // Old rows are unchecked before being dropped, so items the new mode leaves out do not
        // keep a stale IsChecked on the shared cart items.
        for (ShoppingCartItem item : this.items)
            item.IsChecked = false;
        this.items.clear();
    }

    /**
     * Builds a new list of the rows whose IsChecked is true, in display order; it is empty when
     * nothing is checked or setMode was never called.
     */
    public List<ShoppingCartItem> getSelectedItems() {
        List<ShoppingCartItem> selectedItems = new ArrayList<>();
        for (ShoppingCartItem item : this.items) {
            if (item.IsChecked) selectedItems.add(item);
        }
        return selectedItems;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbRow;
        ImageView ivProductImage;
        TextView tvProductName;
        TextView tvQuantity;
        TextView tvProductCode;
        TextView tvProductColor;
        TextView tvProductSize;
        TextView tvProductLot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbRow = itemView.findViewById(R.id.cbRow);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvProductCode = itemView.findViewById(R.id.tvProductCode);
            tvProductColor = itemView.findViewById(R.id.tvProductColor);
            tvProductSize = itemView.findViewById(R.id.tvProductSize);
            tvProductLot = itemView.findViewById(R.id.tvProductLot);
        }
    }
}
