/*
 * Wraps the shopping_cart_child_cell layout: a LinearLayout row with four ImageButtons
 * (btDiscount, btInfo, btMinus, btPlus) and the Button btQuantity. inflate builds the tree and
 * delegates to bind, which looks up each control in turn. The result is a binding holding all five
 * controls plus the root. Otherwise bind throws a NullPointerException naming the first control it
 * could not find.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ShoppingCartChildCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btDiscount;

  @NonNull
  public final ImageButton btInfo;

  @NonNull
  public final ImageButton btMinus;

  @NonNull
  public final ImageButton btPlus;

  @NonNull
  public final Button btQuantity;

  private ShoppingCartChildCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btDiscount, @NonNull ImageButton btInfo, @NonNull ImageButton btMinus,
      @NonNull ImageButton btPlus, @NonNull Button btQuantity) {
    this.rootView = rootView;
    this.btDiscount = btDiscount;
    this.btInfo = btInfo;
    this.btMinus = btMinus;
    this.btPlus = btPlus;
    this.btQuantity = btQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingCartChildCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingCartChildCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so parent only shapes its layout params. Because addView is
    // done by hand, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.shopping_cart_child_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingCartChildCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, then leaves the labeled block on null. The order is
    // btDiscount, btInfo, btMinus, btPlus, btQuantity, so if btInfo and btPlus were both absent,
    // the message would name btInfo only.
    missingId: {
      id = R.id.btDiscount;
      ImageButton btDiscount = rootView.findViewById(id);
      if (btDiscount == null) {
        break missingId;
      }

      id = R.id.btInfo;
      ImageButton btInfo = rootView.findViewById(id);
      if (btInfo == null) {
        break missingId;
      }

      id = R.id.btMinus;
      ImageButton btMinus = rootView.findViewById(id);
      if (btMinus == null) {
        break missingId;
      }

      id = R.id.btPlus;
      ImageButton btPlus = rootView.findViewById(id);
      if (btPlus == null) {
        break missingId;
      }

      id = R.id.btQuantity;
      Button btQuantity = rootView.findViewById(id);
      if (btQuantity == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ShoppingCartChildCellBinding((LinearLayout) rootView, btDiscount, btInfo, btMinus,
          btPlus, btQuantity);
    }
    // getResourceName turns the int id left from the failed lookup into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
