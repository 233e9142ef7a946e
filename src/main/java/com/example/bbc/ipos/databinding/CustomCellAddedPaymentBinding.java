/*
 * Binds the custom_cell_added_payment layout, a cell with a delete Button and TextViews for a
 * payment name and paid value, as used for one entry in a list of payments. Inflate creates the
 * cell and bind finds its three views by id, throwing NullPointerException for the first one
 * absent. getRoot returns the ConstraintLayout root, which an adapter can return as the row view.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellAddedPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final TextView tvPaidValue;

  @NonNull
  public final TextView tvPaymentName;

  /**
   * Only bind constructs instances, so all three view fields are non-null.
   */
  private CustomCellAddedPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDelete, @NonNull TextView tvPaidValue, @NonNull TextView tvPaymentName) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.tvPaidValue = tvPaidValue;
    this.tvPaymentName = tvPaymentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellAddedPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unparented, unattached cell. For list rows, the three-argument form with the list
    // as parent gives correct layout params without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellAddedPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the cell root itself. Attachment happens only
    // through the explicit addView, and only when a non-null parent is supplied.
    View root = inflater.inflate(R.layout.custom_cell_added_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellAddedPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Order is btDelete, tvPaidValue, tvPaymentName. If tvPaidValue is missing, the loop of checks
    // stops there and tvPaymentName is never searched.
    missingId: {
      id = R.id.btDelete;
      Button btDelete = rootView.findViewById(id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.tvPaidValue;
      TextView tvPaidValue = rootView.findViewById(id);
      if (tvPaidValue == null) {
        break missingId;
      }

      id = R.id.tvPaymentName;
      TextView tvPaymentName = rootView.findViewById(id);
      if (tvPaymentName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new CustomCellAddedPaymentBinding((ConstraintLayout) rootView, btDelete, tvPaidValue,
          tvPaymentName);
    }
    // Converts the id of the failing lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
