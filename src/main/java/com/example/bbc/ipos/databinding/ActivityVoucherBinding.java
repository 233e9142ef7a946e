/*
 * Gives typed access to the voucher layout: three buttons and two EditText views under a
 * ConstraintLayout root. The inflate overloads build the tree from R.layout.activity_voucher and
 * pass it to bind. bind finds the five views in field order and returns a binding holding them
 * with the root. If a view is absent, it throws a NullPointerException naming the first one it
 * could not find.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivityVoucherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBarcodeScanner;

  @NonNull
  public final Button btCheckBarcode;

  @NonNull
  public final Button btUseVoucher;

  @NonNull
  public final EditText tmlVoucher;

  @NonNull
  public final EditText tvVoucherCode;

  private ActivityVoucherBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btBarcodeScanner, @NonNull Button btCheckBarcode,
      @NonNull Button btUseVoucher, @NonNull EditText tmlVoucher, @NonNull EditText tvVoucherCode) {
    this.rootView = rootView;
    this.btBarcodeScanner = btBarcodeScanner;
    this.btCheckBarcode = btCheckBarcode;
    this.btUseVoucher = btUseVoucher;
    this.tmlVoucher = tmlVoucher;
    this.tvVoucherCode = tvVoucherCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; parent only supplies layout parameters, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // A break leaves id at the first missing view: if btCheckBarcode is absent, the message names
    // it and btUseVoucher, tmlVoucher and tvVoucherCode are not searched.
    missingId: {
      id = R.id.btBarcodeScanner;
      Button btBarcodeScanner = rootView.findViewById(id);
      if (btBarcodeScanner == null) {
        break missingId;
      }

      id = R.id.btCheckBarcode;
      Button btCheckBarcode = rootView.findViewById(id);
      if (btCheckBarcode == null) {
        break missingId;
      }

      id = R.id.btUseVoucher;
      Button btUseVoucher = rootView.findViewById(id);
      if (btUseVoucher == null) {
        break missingId;
      }

      id = R.id.tmlVoucher;
      // findViewById's generic return is cast on assignment, so a view with this ID that is not an
      // EditText throws ClassCastException.
      EditText tmlVoucher = rootView.findViewById(id);
      if (tmlVoucher == null) {
        break missingId;
      }

      id = R.id.tvVoucherCode;
      EditText tvVoucherCode = rootView.findViewById(id);
      if (tvVoucherCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityVoucherBinding((ConstraintLayout) rootView, btBarcodeScanner,
          btCheckBarcode, btUseVoucher, tmlVoucher, tvVoucherCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
