/*
 * Binds the activity_receipt_details layout to eight typed views: three buttons, a list view, two
 * table rows and two text views. Callers inflate through either inflate overload, both of which
 * end in bind, or call bind on an existing root. bind finds each view by id in field order and
 * throws NullPointerException naming the first absent id, so a returned holder never has a null
 * field. The root must be a ConstraintLayout.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivityReceiptDetailsBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as the ConstraintLayout that getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAddToCart;

  @NonNull
  public final Button btReturn;

  @NonNull
  public final Button btSelectAll;

  @NonNull
  public final ListView lvReceiptDetails;

  @NonNull
  public final TableRow trBottomDetails;

  @NonNull
  public final TableRow trButtons;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductsNumber;

  /**
   * Private, so instances exist only after bind has found all eight views.
   */
  private ActivityReceiptDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAddToCart, @NonNull Button btReturn, @NonNull Button btSelectAll,
      @NonNull ListView lvReceiptDetails, @NonNull TableRow trBottomDetails,
      @NonNull TableRow trButtons, @NonNull TextView tvPrice, @NonNull TextView tvProductsNumber) {
    this.rootView = rootView;
    this.btAddToCart = btAddToCart;
    this.btReturn = btReturn;
    this.btSelectAll = btSelectAll;
    this.lvReceiptDetails = lvReceiptDetails;
    this.trBottomDetails = trBottomDetails;
    this.trButtons = trButtons;
    this.tvPrice = tvPrice;
    this.tvProductsNumber = tvProductsNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_receipt_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each null check breaks here with id set to the missing view's id, bypassing the constructor
    // call.
    missingId: {
      id = R.id.btAddToCart;
      Button btAddToCart = rootView.findViewById(id);
      if (btAddToCart == null) {
        break missingId;
      }

      id = R.id.btReturn;
      Button btReturn = rootView.findViewById(id);
      if (btReturn == null) {
        break missingId;
      }

      id = R.id.btSelectAll;
      Button btSelectAll = rootView.findViewById(id);
      if (btSelectAll == null) {
        break missingId;
      }

      id = R.id.lvReceiptDetails;
      ListView lvReceiptDetails = rootView.findViewById(id);
      if (lvReceiptDetails == null) {
        break missingId;
      }

      id = R.id.trBottomDetails;
      TableRow trBottomDetails = rootView.findViewById(id);
      if (trBottomDetails == null) {
        break missingId;
      }

      id = R.id.trButtons;
      TableRow trButtons = rootView.findViewById(id);
      if (trButtons == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductsNumber;
      TextView tvProductsNumber = rootView.findViewById(id);
      if (tvProductsNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // every lookup succeeded.
      return new ActivityReceiptDetailsBinding((ConstraintLayout) rootView, btAddToCart, btReturn,
          btSelectAll, lvReceiptDetails, trBottomDetails, trButtons, tvPrice, tvProductsNumber);
    }
    // For example, if only btReturn is missing, the first check passes, the second breaks, and the
    // message ends with the btReturn resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
