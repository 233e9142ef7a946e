/*
 * Shows a receipt's movement lines, each with an image, name, code, colour, size, quantity, unit
 * price and row total. Discounted rows are highlighted, and each row can add a checkbox and a lot
 * label. setMovements copies the movements into the adapter's own list, and check flags live on
 * the Movement objects, so the check methods and getCheckedItems share that state. getTotalPrice
 * and getProductsNumber add up net row values and quantities across the same list. Each getView
 * call inflates a fresh row instead of reusing convertView.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bbc.dataModels.Movement;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class ReceiptDetailsAdapter extends BaseAdapter {

    /**
     * Cleared and refilled by setMovements and emptied by clearMovements; the list object itself
     * is never replaced.
     */
    List<Movement> movements = new ArrayList<>();
    LayoutInflater inflater;

    /**
     * Read on each getView call, so changes from setCheckBoxVisible apply to rows drawn
     * afterwards.
     */
    boolean isCheckBoxVisible = false;

    public ReceiptDetailsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return movements.size();
    }

    @Override
    public Movement getItem(int position) {
        return movements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the row layout
        View rowView = inflater.inflate(R.layout.shopping_cart_header_cell, parent, false);
        // Get references to the row views

        CheckBox cbRow = ((CheckBox)rowView.findViewById(R.id.cbRow));
        // Looked up by id on the newly inflated row, since no holder is kept on the row's tag.
        ImageView ivProductImage = rowView.findViewById(R.id.ivProductImage);
        TextView tvProductName = rowView.findViewById(R.id.tvProductName);
        TextView tvQuantity = rowView.findViewById(R.id.tvQuantity);
        TextView tvUnitPrice = rowView.findViewById(R.id.tvUnitPrice);
        TextView tvProductCode = rowView.findViewById(R.id.tvProductCode);
        TextView tvProductColor = rowView.findViewById(R.id.tvProductColor);
        TextView tvProductSize = rowView.findViewById(R.id.tvProductSize);
        TextView tvRowPrice = rowView.findViewById(R.id.tvRowPrice);
        TextView tvProductLot = rowView.findViewById(R.id.tvProductLot);

        try {
            Movement m = movements.get(position);

            // A stored icon is converted with BitmapUtils.getImageIconAsBitmap; a null icon falls
            // back to the default product image.
            if (m.BarcodeInfo.ImageIcon != null) {
                ivProductImage.setImageBitmap(BitmapUtils.getImageIconAsBitmap(m.BarcodeInfo.ImageIcon));
            } else {
                ivProductImage.setImageResource(R.drawable.default_product);
            }

            tvProductName.setText(m.BarcodeInfo.Name);

            tvQuantity.setText(m.getFormattedQuantityString() + " x");
            tvProductCode.setText(m.BarcodeInfo.Code);

            tvProductColor.setText(m.BarcodeInfo.ColorName);
            tvProductSize.setText(m.BarcodeInfo.SizeCode);

            Double rowNetValue = m.NetRowValueVatIncluded;
            // Worked example: a gross unit value of 10.00 with quantity 3 gives a gross row value
            // of 30.00, and a net row value of 27.00 is lower, so the discount styling below
            // applies.
            Double rowGrossValue= m.GrossUnitValueVatIncluded * m.Quantity;

            tvUnitPrice.setText(Util.getPriceString(m.GrossUnitValueVatIncluded));
            tvRowPrice.setText(Util.getPriceString(rowNetValue));

            // A positive TotalDiscountValue also triggers the styling even when net equals gross;
            // a null discount counts as none.
            if (rowNetValue < rowGrossValue || (m.TotalDiscountValue != null && m.TotalDiscountValue > 0)) // Show Gross as striked and style the net col as red
            {
                tvUnitPrice.setPaintFlags(tvUnitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                tvRowPrice.setTextColor(Color.RED);
            } else {
                // Clearing with AND-NOT removes only the strike-through bit and keeps the other
                // paint flags.
                tvUnitPrice.setPaintFlags(tvUnitPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                tvRowPrice.setTextColor(Color.BLACK);
            }

            if (isCheckBoxVisible)
            {
                cbRow.setVisibility(View.VISIBLE);
                // The checkbox shows the movement's own IsChecked flag.
                cbRow.setChecked(m.IsChecked);
            }
            else
            {
                cbRow.setVisibility(View.GONE);
            }

            // Show lot if lot is enabled and the product has lot and the user has chosen lot
            if (Settings.Instance.storeSetup.IsLotManagementEnabled && m.BarcodeInfo.HasLotNumber && m.SeasonId != null)
            {
                tvProductLot.setVisibility(View.VISIBLE);
                // SeasonName is the text shown as the lot.
                tvProductLot.setText(m.SeasonName);
            }
            else
            {
                tvProductLot.setVisibility(View.GONE);
            }

        } catch (Exception ex) {

        }

        return rowView;
    }

    // PUBLIC METHODS
    public double getTotalPrice() {
        // Adds up each movement's NetRowValueVatIncluded; an empty list gives 0.
        double total = 0;
        for (Movement m : movements) {
            total += m.NetRowValueVatIncluded;
        }
        return total;
    }

    public void setMovements(List<Movement> movements) {
        this.movements.clear();
        this.movements.addAll(movements);
    }

    public void clearMovements() {
        this.movements.clear();
    }

    public int getProductsNumber() {
        // Adds up the quantities, not the rows; for example, rows with quantities 2 and 3 give 5.
        int number = 0;
        for (Movement m : movements) {
            number += m.Quantity;
        }
        return number;
    }

    public void setCheckBoxVisible(boolean _visible)
    {
        this.isCheckBoxVisible = _visible;
    }

    public void resetItemsCheck()
    {
        for(Movement m : movements)
        {
            m.IsChecked = false;
        }
    }

    public List<Movement> getCheckedItems()
    {
        List<Movement> checkedItems = new ArrayList<>();
        for (Movement m : movements)
        {
            if (m.IsChecked)
                checkedItems.add(m);
        }

        return checkedItems;
    }

    public void setItemChecked(int _position, boolean _isChecked)
    {
        // The position indexes the current movements list; an out-of-range position throws
        // IndexOutOfBoundsException.
        movements.get(_position).IsChecked = _isChecked;
    }

    public int getCheckedItemsCount()
    {
        int total = 0;
        for(Movement m : movements)
        {
            if (m.IsChecked)
                total = total + 1;
        }
        return total;
    }

    /**
     * Holds references by id to a row's checkbox, delete button, image and text views.
     */
    class ViewHolder {
        public CheckBox cbRow;

        Button btDelete;

        ImageView ivProductImage;

        TextView tvProductName;
        TextView tvQuantity;
        TextView tvUnitPrice;
        TextView tvProductCode;
        TextView tvProductColor;
        TextView tvProductSize;
        TextView tvRowPrice;

        ViewHolder(View v) {
            cbRow = v.findViewById(R.id.cbRow);

            btDelete = v.findViewById(R.id.btDelete);

            ivProductImage = v.findViewById(R.id.ivProductImage);

            tvProductName = v.findViewById(R.id.tvProductName);
            tvQuantity = v.findViewById(R.id.tvQuantity);
            tvUnitPrice = v.findViewById(R.id.tvUnitPrice);
            tvProductCode = v.findViewById(R.id.tvProductCode);
            tvProductColor = v.findViewById(R.id.tvProductColor);
            tvProductSize = v.findViewById(R.id.tvProductSize);
            tvRowPrice = v.findViewById(R.id.tvRowPrice);
        }
    }
}
