/*
 * Feeds an expandable list with the shopping cart held in the shared State singleton. Each cart
 * item is a group row showing product details, quantity and prices, and each group has exactly one
 * child row of action buttons. No copy of the cart is kept: every count and bind reads
 * State.Instance.shoppingCart.cartItems when it is called, so callers must notify the adapter
 * after changing that list. Clicks are not handled here. They are passed on by group position: the
 * delete button goes to the ListViewEventListener, and the child buttons go to the
 * ShoppingCartChildListListener.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.interfaces.ShoppingCartChildListListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Util;

public class ShoppingCartAdapter extends BaseExpandableListAdapter{
    /**
     * Built from the constructor's context and used to inflate both header and child cells.
     */
    private final LayoutInflater layoutInflater;
    /**
     * Receives info, discount, minus, plus and quantity clicks from child rows, identified by
     * group position.
     */
    private final ShoppingCartChildListListener listener;
    /**
     * Receives delete clicks from group rows, identified by group position.
     */
    private final ListViewEventListener deleteListener;

    public ShoppingCartAdapter(Context context, ShoppingCartChildListListener listener, ListViewEventListener deleteListener) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getGroupCount() {
        // Follows the live cart list, so a group position is also an index into cartItems.
        return State.Instance.shoppingCart.cartItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1; //One child for each group
    }

    @Override
    public Object getGroup(int groupPosition) {
        return State.Instance.shoppingCart.cartItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null; //Not used by us so we just return null
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, which shift when an item is removed, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ShoppingCartItem currentItem = State.Instance.shoppingCart.cartItems.get(groupPosition);
        ParentViewHolder holder;

        // A header cell is inflated only when there is no recycled view, and its holder is stored
        // as the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.shopping_cart_header_cell, parent, false);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        // Any exception thrown while binding is caught below and dropped, and the cell is returned
        // with whatever was set before it.
        try{
            // The listener is replaced on every bind so a recycled cell reports its current group
            // position, not the one it was first built for.
            holder.btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDeleteButtonClick(groupPosition);
                }
            });

            // If the delete button's tag holds a group position, only that group shows the button:
            // tag 2 shows it on row 2 and hides it on rows 0, 1 and 3. With no tag, the cell keeps
            // whatever visibility it already had.
            Integer lastClickedPosition = (Integer) holder.btDelete.getTag();
            if(lastClickedPosition != null){
                if(groupPosition == lastClickedPosition)
                    holder.btDelete.setVisibility(View.VISIBLE);
                else
                    holder.btDelete.setVisibility(View.GONE);
            }

            // Items without an icon get the default drawable, so a recycled cell does not keep
            // another product's picture.
            if(currentItem.barcodeInfo.ImageIcon != null)
                holder.ivProductImage.setImageBitmap(BitmapUtils.getImageIconAsBitmap(currentItem.barcodeInfo.ImageIcon));
            else
                holder.ivProductImage.setImageResource(R.drawable.default_product);

            holder.tvProductName.setText(currentItem.barcodeInfo.Name);
            holder.tvQuantity.setText(currentItem.getFormattedQuantityString() + " x");
            // A quantity below zero, e.g. -1, is shown in red. Otherwise the color is copied from
            // the name view, which resets a recycled cell that was red.
            if(currentItem.quantity < 0.00)
                holder.tvQuantity.setTextColor(Color.RED);
            else
                holder.tvQuantity.setTextColor(holder.tvProductName.getCurrentTextColor());

            holder.tvProductCode.setText(currentItem.barcodeInfo.Code);
            holder.tvProductColor.setText(currentItem.barcodeInfo.ColorName);
            holder.tvProductSize.setText(currentItem.barcodeInfo.SizeCode);

            final Double netRowValue = currentItem.netRowValue;
            Double grossRowPrice = currentItem.getGrossRowPrice();

            // The unit price shows the gross unit value while the row total shows the net value.
            holder.tvUnitPrice.setText(Util.getPriceString(currentItem.grossUnitValue));
            holder.tvRowPrice.setText(Util.getPriceString(netRowValue));



            // The row is marked discounted when the net total is below the gross row price or a
            // promotion id is set: net 8.00 against gross 10.00 strikes through the unit price and
            // turns the total red. The flag is OR-ed in or masked out, so other paint flags
            // survive and a recycled cell loses an old strike-through.
            if(netRowValue < grossRowPrice || currentItem.promotionId != null){
                holder.tvUnitPrice.setPaintFlags(holder.tvUnitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvRowPrice.setTextColor(Color.RED);
            }
            else{
                holder.tvUnitPrice.setPaintFlags(holder.tvUnitPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvRowPrice.setTextColor(Color.BLACK);
            }


            // The lot line is shown only when lot management is on for the store, the product has
            // lot numbers and this item has a lot. In every other case it is hidden.
            if(Settings.Instance.storeSetup.IsLotManagementEnabled && currentItem.barcodeInfo.HasLotNumber && currentItem.Lot != null){
                holder.tvProductLot.setVisibility(View.VISIBLE);
                holder.tvProductLot.setText(currentItem.Lot.SeasonName);
            }

            else{
                holder.tvProductLot.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;

        // Child cells follow the same inflate-or-reuse pattern, with a ChildViewHolder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.shopping_cart_child_cell, null);

            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);


        } else {
            holder = (ChildViewHolder) convertView.getTag();

        }
        try{
            // All five buttons forward only the group position, since each group has just this one
            // child. Handlers are reset on each bind so recycled cells stay correct.
            holder.btInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onInfoButtonClick(groupPosition);
                }
            });

            holder.btDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDiscountButtonClick(groupPosition);
                }
            });

            holder.btMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMinusButtonClick(groupPosition);
                }
            });

            holder.btPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlusButtonClick(groupPosition);
                }
            });

            ShoppingCartItem currentItem = State.Instance.shoppingCart.cartItems.get(groupPosition);
            holder.btQuantity.setText(currentItem.getFormattedQuantityString());
            holder.btQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onQuantityButtonClick(groupPosition);
                }
            });
        }catch (Exception e){

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header cell's views. btDelete is public, so code holding a holder can reach the
     * delete button directly.
     */
    public class ParentViewHolder {
        TextView tvProductCode;
        TextView tvProductColor;
        TextView tvProductSize;
        TextView tvProductName;
        TextView tvQuantity;
        TextView tvUnitPrice;
        TextView tvRowPrice;
        TextView tvProductLot;
        public Button btDelete;
        ImageView ivProductImage;

        ParentViewHolder(View view) {
            btDelete = view.findViewById(R.id.btDelete);
            ivProductImage = view.findViewById(R.id.ivProductImage);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvQuantity = view.findViewById(R.id.tvQuantity);
            tvUnitPrice = view.findViewById(R.id.tvUnitPrice);
            tvProductCode = view.findViewById(R.id.tvProductCode);
            tvProductColor = view.findViewById(R.id.tvProductColor);
            tvProductSize = view.findViewById(R.id.tvProductSize);
            tvRowPrice = view.findViewById(R.id.tvRowPrice);
            tvProductLot = view.findViewById(R.id.tvProductLot);
        }
    }

    /**
     * Caches the child cell's five buttons, looked up once per inflated view.
     */
    private class ChildViewHolder {
        ImageButton btInfo;
        ImageButton btDiscount;
        ImageButton btMinus;
        Button btQuantity;
        ImageButton btPlus;

        ChildViewHolder(View view){
            btInfo = view.findViewById(R.id.btInfo);
            btDiscount = view.findViewById(R.id.btDiscount);
            btMinus = view.findViewById(R.id.btMinus);
            btPlus = view.findViewById(R.id.btPlus);
            btQuantity = view.findViewById(R.id.btQuantity);
        }
    }
}
