/*
 * Wraps the labels layout so callers get its print button, two radio buttons, the radio group and
 * the product list as typed fields. Either inflate method inflates the layout resource and passes
 * the new root to bind; bind can also be called directly on a tree that is already inflated. bind
 * looks each view up by id in declaration order and builds the binding only when all five are
 * present. Otherwise it throws and names the first view that could not be found.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivityLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btPrintLabels;

  @NonNull
  public final RadioButton rbAllProducts;

  @NonNull
  public final RadioButton rbProductsWithLot;

  @NonNull
  public final RadioGroup rgLabelsMode;

  @NonNull
  public final RecyclerView rvProducts;

  private ActivityLabelsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btPrintLabels,
      @NonNull RadioButton rbAllProducts, @NonNull RadioButton rbProductsWithLot,
      @NonNull RadioGroup rgLabelsMode, @NonNull RecyclerView rvProducts) {
    this.rootView = rootView;
    this.btPrintLabels = btPrintLabels;
    this.rbAllProducts = rbAllProducts;
    this.rbProductsWithLot = rbProductsWithLot;
    this.rgLabelsMode = rgLabelsMode;
    this.rvProducts = rvProducts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_labels, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a caller passing true for attachToParent must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so each view may sit at any depth
      // in the layout, not only directly under the root.
      id = R.id.btPrintLabels;
      Button btPrintLabels = rootView.findViewById(id);
      if (btPrintLabels == null) {
        break missingId;
      }

      id = R.id.rbAllProducts;
      RadioButton rbAllProducts = rootView.findViewById(id);
      if (rbAllProducts == null) {
        break missingId;
      }

      id = R.id.rbProductsWithLot;
      RadioButton rbProductsWithLot = rootView.findViewById(id);
      if (rbProductsWithLot == null) {
        break missingId;
      }

      id = R.id.rgLabelsMode;
      RadioGroup rgLabelsMode = rootView.findViewById(id);
      if (rgLabelsMode == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = rootView.findViewById(id);
      if (rvProducts == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException even when all five views were found.
      return new ActivityLabelsBinding((ConstraintLayout) rootView, btPrintLabels, rbAllProducts,
          rbProductsWithLot, rgLabelsMode, rvProducts);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example ending in id/rvProducts when the list is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
