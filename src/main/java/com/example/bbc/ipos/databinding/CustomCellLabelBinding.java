/*
 * Binds a product label row that has a selection checkbox, a product image and six text views for
 * code, color, lot, name, size and quantity. Both inflate overloads create the row from the label
 * layout and delegate to bind. bind does eight id lookups in field order, and only when all of
 * them succeed does it cast the root and build the binding. Instances share no state; each one
 * wraps the views of a single row.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * The fields are public and final, so callers can set text or read the checkbox directly, but
 * cannot point a field at a different view.
 */
public final class CustomCellLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private CustomCellLabelBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbRow,
      @NonNull ImageView ivProductImage, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductColor, @NonNull TextView tvProductLot,
      @NonNull TextView tvProductName, @NonNull TextView tvProductSize,
      @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.cbRow = cbRow;
    this.ivProductImage = ivProductImage;
    this.tvProductCode = tvProductCode;
    this.tvProductColor = tvProductColor;
    this.tvProductLot = tvProductLot;
    this.tvProductName = tvProductName;
    this.tvProductSize = tvProductSize;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no parent layout parameters; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout parameters suited to
    // that parent. addView below attaches only when asked, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.custom_cell_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellLabelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run cbRow, then ivProductImage, then the six text views. If tvProductLot and
    // tvQuantity are both absent, the first four lookups succeed, the fifth fails, and the message
    // names only tvProductLot.
    missingId: {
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

      // A root that is not a ConstraintLayout passes every lookup but fails here with
      // ClassCastException.
      return new CustomCellLabelBinding((ConstraintLayout) rootView, cbRow, ivProductImage,
          tvProductCode, tvProductColor, tvProductLot, tvProductName, tvProductSize, tvQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
