/*
 * Wraps the custom_cell_receipts layout, seven text views under a ConstraintLayout, in typed
 * fields for one receipt row. Either inflate overload builds the views and passes the root to
 * bind. bind looks up the seven ids in a fixed order, and only when all are found does it build
 * the object with the root. A missing id ends binding with an exception that names that id.
 * Callers write their text into the public fields and show getRoot.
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

public final class CustomCellReceiptsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvInvoiceNumber;

  @NonNull
  public final TextView tvInvoiceNumberLabel;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTotal;

  /**
   * All fields are final and set once here, so a binding always points at the views found when it
   * was created.
   */
  private CustomCellReceiptsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCreateTime, @NonNull TextView tvFirstName,
      @NonNull TextView tvInvoiceNumber, @NonNull TextView tvInvoiceNumberLabel,
      @NonNull TextView tvLastName, @NonNull TextView tvNumber, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.tvCreateTime = tvCreateTime;
    this.tvFirstName = tvFirstName;
    this.tvInvoiceNumber = tvInvoiceNumber;
    this.tvInvoiceNumberLabel = tvInvoiceNumberLabel;
    this.tvLastName = tvLastName;
    this.tvNumber = tvNumber;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout parameters; it is never attached
    // at this step, even when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_cell_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellReceiptsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so at a break id names exactly the view that
    // failed. If tvInvoiceNumberLabel is missing, the four views found before it are discarded and
    // the three after it are never searched.
    missingId: {
      id = R.id.tvCreateTime;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvFirstName;
      TextView tvFirstName = rootView.findViewById(id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumber;
      TextView tvInvoiceNumber = rootView.findViewById(id);
      if (tvInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumberLabel;
      TextView tvInvoiceNumberLabel = rootView.findViewById(id);
      if (tvInvoiceNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvLastName;
      TextView tvLastName = rootView.findViewById(id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // This point is reached only when all seven lookups returned non-null. The cast assumes the
      // root element is a ConstraintLayout.
      return new CustomCellReceiptsBinding((ConstraintLayout) rootView, tvCreateTime, tvFirstName,
          tvInvoiceNumber, tvInvoiceNumberLabel, tvLastName, tvNumber, tvTotal);
    }
    // Only the first missing view is reported. If both tvNumber and tvTotal are absent, the
    // message names tvNumber, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
