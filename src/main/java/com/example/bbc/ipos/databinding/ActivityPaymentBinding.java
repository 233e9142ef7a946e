/*
 * Gives typed access to the views of the activity_payment layout: a print button, a floating add
 * button, a RecyclerView of added payments and three text views. inflate builds the layout and
 * passes its root to bind. bind looks up each required id in order, then either stores all the
 * found views through the private constructor or throws a NullPointerException naming the first id
 * it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unused")
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. Here the cast to ConstraintLayout happens only after all
   * lookups succeed, so a root of another type fails with ClassCastException, and only when no id
   * is missing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btPrintReceipt;

  @NonNull
  public final FloatingActionButton fabAddPayment;

  /**
   * Only the reference is bound; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rvAddedPayments;

  @NonNull
  public final TextView tvAddedPayments;

  @NonNull
  public final TextView tvRemainingToPay;

  @NonNull
  public final TextView tvTotalValue;

  /**
   * Stores the views bind has already checked against null; nothing else can construct the class.
   */
  private ActivityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btPrintReceipt,
      @NonNull FloatingActionButton fabAddPayment, @NonNull RecyclerView rvAddedPayments,
      @NonNull TextView tvAddedPayments, @NonNull TextView tvRemainingToPay,
      @NonNull TextView tvTotalValue) {
    this.rootView = rootView;
    this.btPrintReceipt = btPrintReceipt;
    this.fabAddPayment = fabAddPayment;
    this.rvAddedPayments = rvAddedPayments;
    this.tvAddedPayments = tvAddedPayments;
    this.tvRemainingToPay = tvRemainingToPay;
    this.tvTotalValue = tvTotalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so matching LayoutParams can be built; attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: with every view present except tvRemainingToPay, the break leaves id at
    // R.id.tvRemainingToPay, and tvTotalValue is never looked up.
    missingId: {
      id = R.id.btPrintReceipt;
      Button btPrintReceipt = rootView.findViewById(id);
      if (btPrintReceipt == null) {
        break missingId;
      }

      id = R.id.fabAddPayment;
      FloatingActionButton fabAddPayment = rootView.findViewById(id);
      if (fabAddPayment == null) {
        break missingId;
      }

      id = R.id.rvAddedPayments;
      RecyclerView rvAddedPayments = rootView.findViewById(id);
      if (rvAddedPayments == null) {
        break missingId;
      }

      id = R.id.tvAddedPayments;
      TextView tvAddedPayments = rootView.findViewById(id);
      if (tvAddedPayments == null) {
        break missingId;
      }

      id = R.id.tvRemainingToPay;
      TextView tvRemainingToPay = rootView.findViewById(id);
      if (tvRemainingToPay == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      TextView tvTotalValue = rootView.findViewById(id);
      if (tvTotalValue == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((ConstraintLayout) rootView, btPrintReceipt, fabAddPayment,
          rvAddedPayments, tvAddedPayments, tvRemainingToPay, tvTotalValue);
    }
    // getResourceName renders the id as a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
