/*
 * Holds direct references to the views of the alert_dialog_change_discount layout: three EditText
 * inputs for price, discount value and discount percentage, their matching TextViews, and
 * TextViews for a product code and name. Callers get an instance only through inflate or bind.
 * Inflate builds the view tree and hands it to bind, which looks up every view by id and throws if
 * any one is missing. The root must be a ConstraintLayout, and getRoot returns it so the whole
 * tree can be placed, for example as a dialog's content.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class AlertDialogChangeDiscountBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot; it is the same view that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etDiscountPercentage;

  @NonNull
  public final EditText etDiscountValue;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final TextView tvDiscountPercentage;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductName;

  /**
   * Private, so bind is the only caller, and each field is set once to a view that bind has
   * already found to be non-null.
   */
  private AlertDialogChangeDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDiscountPercentage, @NonNull EditText etDiscountValue,
      @NonNull EditText etPrice, @NonNull TextView tvDiscountPercentage,
      @NonNull TextView tvDiscountValue, @NonNull TextView tvPrice,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.etDiscountPercentage = etDiscountPercentage;
    this.etDiscountValue = etDiscountValue;
    this.etPrice = etPrice;
    this.tvDiscountPercentage = tvDiscountPercentage;
    this.tvDiscountValue = tvDiscountValue;
    this.tvPrice = tvPrice;
    this.tvProductCode = tvProductCode;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangeDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The root then gets no layout params from a container
    // and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangeDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. Attaching
    // is done by hand below, which means bind always receives the layout's own root rather than
    // the parent. If attachToParent is true while parent is null, the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.alert_dialog_change_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangeDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Lookups run in field order and stop at the first failure. If etDiscountValue and etPrice are
    // both absent, the break happens at etDiscountValue, so only that id is reported and etPrice
    // is never searched.
    missingId: {
      id = R.id.etDiscountPercentage;
      EditText etDiscountPercentage = rootView.findViewById(id);
      if (etDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.etDiscountValue;
      EditText etDiscountValue = rootView.findViewById(id);
      if (etDiscountValue == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscountPercentage;
      TextView tvDiscountPercentage = rootView.findViewById(id);
      if (tvDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.tvDiscountValue;
      TextView tvDiscountValue = rootView.findViewById(id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new AlertDialogChangeDiscountBinding((ConstraintLayout) rootView,
          etDiscountPercentage, etDiscountValue, etPrice, tvDiscountPercentage, tvDiscountValue,
          tvPrice, tvProductCode, tvProductName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
