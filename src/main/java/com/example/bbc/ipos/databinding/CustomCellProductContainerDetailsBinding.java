/*
 * Wraps a product-container row that has a quantity button, a barcode checkbox, and two text views
 * for barcode and count. Both inflate overloads build the row from its layout and finish in bind.
 * bind looks up the four children in order and stops at the first missing one with a
 * NullPointerException that names it. Otherwise it builds a holder with final fields, whose
 * getRoot returns the bound ConstraintLayout.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * One instance corresponds to one row view. The fields are final, so binding a different view
 * needs a new call to bind.
 */
public final class CustomCellProductContainerDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btProductContainerQuantity;

  @NonNull
  public final CheckBox cbBarcode;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvCount;

  private CustomCellProductContainerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btProductContainerQuantity, @NonNull CheckBox cbBarcode,
      @NonNull TextView tvBarcode, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btProductContainerQuantity = btProductContainerQuantity;
    this.cbBarcode = cbBarcode;
    this.tvBarcode = tvBarcode;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellProductContainerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellProductContainerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and addView below is used instead, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_cell_product_container_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellProductContainerDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The button is looked up first. If both btProductContainerQuantity and tvCount are absent,
    // the failure happens on the first lookup and the message names the button.
    missingId: {
      id = R.id.btProductContainerQuantity;
      Button btProductContainerQuantity = rootView.findViewById(id);
      if (btProductContainerQuantity == null) {
        break missingId;
      }

      id = R.id.cbBarcode;
      CheckBox cbBarcode = rootView.findViewById(id);
      if (cbBarcode == null) {
        break missingId;
      }

      id = R.id.tvBarcode;
      TextView tvBarcode = rootView.findViewById(id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // All four lookups have succeeded, but the root must still be a ConstraintLayout or the cast
      // throws.
      return new CustomCellProductContainerDetailsBinding((ConstraintLayout) rootView,
          btProductContainerQuantity, cbBarcode, tvBarcode, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
