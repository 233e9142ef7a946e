/*
 * Gives typed access to the transaction status layout: two buttons, one image view and five text
 * views under a ConstraintLayout root. The inflate overloads build the tree from
 * R.layout.activity_transaction_status and pass it to bind, which also serves trees inflated
 * elsewhere. bind looks up the eight views in field order. It builds the binding only when every
 * lookup succeeds and throws at the first one absent.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivityTransactionStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCreateInvoice;

  @NonNull
  public final Button btOpenReceipt;

  @NonNull
  public final ImageView ivTransaction;

  @NonNull
  public final TextView tvContactFullName;

  @NonNull
  public final TextView tvTransactionCash;

  @NonNull
  public final TextView tvTransactionDate;

  @NonNull
  public final TextView tvTransactionNo;

  @NonNull
  public final TextView tvTransactionTotal;

  private ActivityTransactionStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCreateInvoice, @NonNull Button btOpenReceipt,
      @NonNull ImageView ivTransaction, @NonNull TextView tvContactFullName,
      @NonNull TextView tvTransactionCash, @NonNull TextView tvTransactionDate,
      @NonNull TextView tvTransactionNo, @NonNull TextView tvTransactionTotal) {
    this.rootView = rootView;
    this.btCreateInvoice = btCreateInvoice;
    this.btOpenReceipt = btOpenReceipt;
    this.ivTransaction = ivTransaction;
    this.tvContactFullName = tvContactFullName;
    this.tvTransactionCash = tvTransactionCash;
    this.tvTransactionDate = tvTransactionDate;
    this.tvTransactionNo = tvTransactionNo;
    this.tvTransactionTotal = tvTransactionTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout_ attributes from the layout file
    // are ignored, since no container generates parameters for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is left to addView below, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_transaction_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionStatusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Lookups run in field order, each setting id first, so a break reports the earliest missing
    // view: if tvTransactionCash is missing, the error names it and tvTransactionDate,
    // tvTransactionNo and tvTransactionTotal are never searched.
    missingId: {
      id = R.id.btCreateInvoice;
      Button btCreateInvoice = rootView.findViewById(id);
      if (btCreateInvoice == null) {
        break missingId;
      }

      id = R.id.btOpenReceipt;
      Button btOpenReceipt = rootView.findViewById(id);
      if (btOpenReceipt == null) {
        break missingId;
      }

      id = R.id.ivTransaction;
      ImageView ivTransaction = rootView.findViewById(id);
      if (ivTransaction == null) {
        break missingId;
      }

      id = R.id.tvContactFullName;
      TextView tvContactFullName = rootView.findViewById(id);
      if (tvContactFullName == null) {
        break missingId;
      }

      id = R.id.tvTransactionCash;
      TextView tvTransactionCash = rootView.findViewById(id);
      if (tvTransactionCash == null) {
        break missingId;
      }

      id = R.id.tvTransactionDate;
      TextView tvTransactionDate = rootView.findViewById(id);
      if (tvTransactionDate == null) {
        break missingId;
      }

      id = R.id.tvTransactionNo;
      TextView tvTransactionNo = rootView.findViewById(id);
      if (tvTransactionNo == null) {
        break missingId;
      }

      id = R.id.tvTransactionTotal;
      TextView tvTransactionTotal = rootView.findViewById(id);
      if (tvTransactionTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityTransactionStatusBinding((ConstraintLayout) rootView, btCreateInvoice,
          btOpenReceipt, ivTransaction, tvContactFullName, tvTransactionCash, tvTransactionDate,
          tvTransactionNo, tvTransactionTotal);
    }
    // Resolves the int ID to its full package:type/entry resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
