/*
 * Binds the custom_cell_commissions layout: a TableRow and TextViews for a date, orders, sales and
 * a total. Inflate creates the cell and bind looks up each of the five views by id, throwing
 * NullPointerException for the first missing one. getRoot returns the ConstraintLayout root. Ids
 * such as tvDate also appear in other cells, but findViewById searches only under this rootView,
 * so the lookups stay within this layout.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellCommissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableRow trRow;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrders;

  @NonNull
  public final TextView tvSales;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind calls this, after confirming all five views exist.
   */
  private CustomCellCommissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow trRow, @NonNull TextView tvDate, @NonNull TextView tvOrders,
      @NonNull TextView tvSales, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.trRow = trRow;
    this.tvDate = tvDate;
    this.tvOrders = tvOrders;
    this.tvSales = tvSales;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellCommissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellCommissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the cell root. addView runs only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_cell_commissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellCommissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The TableRow is checked before the TextViews. If trRow is absent, the block is left at once
    // and the message names trRow, even when the text views are also missing.
    missingId: {
      id = R.id.trRow;
      TableRow trRow = rootView.findViewById(id);
      if (trRow == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrders;
      TextView tvOrders = rootView.findViewById(id);
      if (tvOrders == null) {
        break missingId;
      }

      id = R.id.tvSales;
      TextView tvSales = rootView.findViewById(id);
      if (tvSales == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is another
      // type.
      return new CustomCellCommissionsBinding((ConstraintLayout) rootView, trRow, tvDate, tvOrders,
          tvSales, tvTotal);
    }
    // id was assigned right before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
