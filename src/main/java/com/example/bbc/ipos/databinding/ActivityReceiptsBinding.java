/*
 * Gives typed access to the views of the receipts layout. Both inflate overloads build the tree
 * from R.layout.activity_receipts and pass it to bind, which can also take a tree inflated
 * elsewhere. bind finds four child views in field order and hands them, with the root, to the
 * private constructor. An instance therefore exists only when all four were found; otherwise bind
 * throws.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivityReceiptsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final ListView lvReceipts;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView tvTotalAmount;

  private ActivityReceiptsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etDate,
      @NonNull ListView lvReceipts, @NonNull TableRow tableRow,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.etDate = etDate;
    this.lvReceipts = lvReceipts;
    this.tableRow = tableRow;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a non-null parent only supplies layout parameters; attaching
    // happens next, and attachToParent true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.activity_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // A break leaves id at the first view not found: if etDate is found but lvReceipts is not, the
    // error names lvReceipts and tableRow is never searched.
    missingId: {
      id = R.id.etDate;
      EditText etDate = rootView.findViewById(id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.lvReceipts;
      ListView lvReceipts = rootView.findViewById(id);
      if (lvReceipts == null) {
        break missingId;
      }

      id = R.id.tableRow;
      TableRow tableRow = rootView.findViewById(id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityReceiptsBinding((ConstraintLayout) rootView, etDate, lvReceipts,
          tableRow, tvTotalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
