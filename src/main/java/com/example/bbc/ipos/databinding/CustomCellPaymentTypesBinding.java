/*
 * Binds a payment-type row that holds a single text view inside a ConstraintLayout root. inflate
 * builds the row, and bind checks that the one child exists before wrapping it.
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

public final class CustomCellPaymentTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPaymentType;

  private CustomCellPaymentTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPaymentType) {
    this.rootView = rootView;
    this.tvPaymentType = tvPaymentType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellPaymentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellPaymentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_cell_payment_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellPaymentTypesBinding bind(@NonNull View rootView) {
    // There is only one child and so only one lookup, which means the break can only carry
    // tvPaymentType's id into the error message.
    int id;
    missingId: {
      id = R.id.tvPaymentType;
      TextView tvPaymentType = rootView.findViewById(id);
      if (tvPaymentType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is any other view type.
      return new CustomCellPaymentTypesBinding((ConstraintLayout) rootView, tvPaymentType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
