/*
 * Wraps the shopping_cart_header_cell layout, a ConstraintLayout row with a Button btDelete, a
 * CheckBox cbRow, an ImageView ivProductImage and eight TextViews, tvProductCode through
 * tvUnitPrice. inflate builds the tree and delegates to bind. bind resolves all eleven children by
 * id and returns a binding exposing them as final fields. If any child is missing, it throws a
 * NullPointerException naming the first one it could not find. None of the views is optional, so
 * the row binds only when every one exists.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ShoppingCartHeaderCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final CheckBox cbRow;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductColor;

  @NonNull
  public final TextView tvProductLot;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvRowPrice;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private ShoppingCartHeaderCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDelete, @NonNull CheckBox cbRow, @NonNull ImageView ivProductImage,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductColor,
      @NonNull TextView tvProductLot, @NonNull TextView tvProductName,
      @NonNull TextView tvProductSize, @NonNull TextView tvQuantity, @NonNull TextView tvRowPrice,
      @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.cbRow = cbRow;
    this.ivProductImage = ivProductImage;
    this.tvProductCode = tvProductCode;
    this.tvProductColor = tvProductColor;
    this.tvProductLot = tvProductLot;
    this.tvProductName = tvProductName;
    this.tvProductSize = tvProductSize;
    this.tvQuantity = tvQuantity;
    this.tvRowPrice = tvRowPrice;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingCartHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingCartHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. parent still gives the inflated
    // root its layout params, and addView below does the attaching, which fails on a null parent.
    View root = inflater.inflate(R.layout.shopping_cart_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingCartHeaderCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, btDelete first and tvUnitPrice last. The first null breaks out
    // with id still holding that view's id, so only one missing view is reported even when several
    // are absent.
    missingId: {
      id = R.id.btDelete;
      Button btDelete = rootView.findViewById(id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.cbRow;
      CheckBox cbRow = rootView.findViewById(id);
      if (cbRow == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = rootView.findViewById(id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductColor;
      TextView tvProductColor = rootView.findViewById(id);
      if (tvProductColor == null) {
        break missingId;
      }

      id = R.id.tvProductLot;
      TextView tvProductLot = rootView.findViewById(id);
      if (tvProductLot == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductSize;
      TextView tvProductSize = rootView.findViewById(id);
      if (tvProductSize == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvRowPrice;
      TextView tvRowPrice = rootView.findViewById(id);
      if (tvRowPrice == null) {
        break missingId;
      }

      id = R.id.tvUnitPrice;
      TextView tvUnitPrice = rootView.findViewById(id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new ShoppingCartHeaderCellBinding((ConstraintLayout) rootView, btDelete, cbRow,
          ivProductImage, tvProductCode, tvProductColor, tvProductLot, tvProductName, tvProductSize,
          tvQuantity, tvRowPrice, tvUnitPrice);
    }
    // Runs only after a break. For example, if tvProductLot is absent but btDelete through
    // tvProductColor were found, id is R.id.tvProductLot and the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
