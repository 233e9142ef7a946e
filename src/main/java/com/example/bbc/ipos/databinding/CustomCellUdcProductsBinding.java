/*
 * Wraps the custom_cell_udc_products layout, eight text views under a ConstraintLayout, in typed
 * fields for one product row. inflate creates the tree and hands it to bind. bind searches for the
 * eight children in declaration order and builds the object only if all exist. getRoot returns the
 * container for the caller to place. A layout that lacks any id cannot be bound: bind reports the
 * first missing one by resource name.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * Holds only view references, with no data or state of its own, so one instance is tied to exactly
 * one inflated row.
 */
public final class CustomCellUdcProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvExpectedQuantity;

  @NonNull
  public final TextView tvProductBarcode;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductColor;

  @NonNull
  public final TextView tvProductId;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvUDCQuantity;

  private CustomCellUdcProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvExpectedQuantity,
      @NonNull TextView tvProductBarcode, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductColor, @NonNull TextView tvProductId,
      @NonNull TextView tvProductSize, @NonNull TextView tvUDCQuantity) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvExpectedQuantity = tvExpectedQuantity;
    this.tvProductBarcode = tvProductBarcode;
    this.tvProductCode = tvProductCode;
    this.tvProductColor = tvProductColor;
    this.tvProductId = tvProductId;
    this.tvProductSize = tvProductSize;
    this.tvUDCQuantity = tvUDCQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellUdcProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellUdcProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the return value is always the layout's own root, not the
    // parent. This is what lets bind cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.custom_cell_udc_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellUdcProductsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The labeled block is exited with break on the first null lookup. Code after the block runs
    // only in that case, because a full match returns from inside the block.
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvExpectedQuantity;
      TextView tvExpectedQuantity = rootView.findViewById(id);
      if (tvExpectedQuantity == null) {
        break missingId;
      }

      id = R.id.tvProductBarcode;
      TextView tvProductBarcode = rootView.findViewById(id);
      if (tvProductBarcode == null) {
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

      id = R.id.tvProductId;
      TextView tvProductId = rootView.findViewById(id);
      if (tvProductId == null) {
        break missingId;
      }

      id = R.id.tvProductSize;
      TextView tvProductSize = rootView.findViewById(id);
      if (tvProductSize == null) {
        break missingId;
      }

      // tvUDCQuantity is checked last, so it is reported only when the seven views before it were
      // all found.
      id = R.id.tvUDCQuantity;
      TextView tvUDCQuantity = rootView.findViewById(id);
      if (tvUDCQuantity == null) {
        break missingId;
      }

      // The cast is to ConstraintLayout; a layout whose root is another type fails here with
      // ClassCastException, not with the missing-view error.
      return new CustomCellUdcProductsBinding((ConstraintLayout) rootView, tvDescription,
          tvExpectedQuantity, tvProductBarcode, tvProductCode, tvProductColor, tvProductId,
          tvProductSize, tvUDCQuantity);
    }
    // Reached only by a break, so id holds the id of the failed lookup. For a missing
    // tvProductColor, the name has the form package:id/tvProductColor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
