/*
 * Gives typed access to the views of the registration layout through nine public final fields. The
 * inflate overloads build the tree from R.layout.activity_register and pass it to bind; bind alone
 * suits a tree inflated elsewhere. bind looks up each child in a fixed order and stops at the
 * first one absent. Otherwise it passes all nine, with the root, to the private constructor, the
 * only way an instance is made.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final Button btSignIn;

  /**
   * findViewById also matches the view it is called on, so this is the root itself if the root
   * carries the clRegister ID.
   */
  @NonNull
  public final ConstraintLayout clRegister;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVatCode;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRegister,
      @NonNull Button btSignIn, @NonNull ConstraintLayout clRegister, @NonNull EditText etCity,
      @NonNull EditText etCompanyName, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull EditText etVatCode) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.btSignIn = btSignIn;
    this.clRegister = clRegister;
    this.etCity = etCity;
    this.etCompanyName = etCompanyName;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVatCode = etVatCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, only shapes layout
    // parameters, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Lookups run in field order and each sets id first, so a break reports the earliest missing
    // view: with etEmail absent, the message names etEmail and etPassword onward are skipped.
    missingId: {
      id = R.id.btRegister;
      Button btRegister = rootView.findViewById(id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.btSignIn;
      Button btSignIn = rootView.findViewById(id);
      if (btSignIn == null) {
        break missingId;
      }

      id = R.id.clRegister;
      ConstraintLayout clRegister = rootView.findViewById(id);
      if (clRegister == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = rootView.findViewById(id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      EditText etCompanyName = rootView.findViewById(id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVatCode;
      EditText etVatCode = rootView.findViewById(id);
      if (etVatCode == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ConstraintLayout) rootView, btRegister, btSignIn,
          clRegister, etCity, etCompanyName, etEmail, etPassword, etPhone, etVatCode);
    }
    // getResourceName gives the full package:type/entry name, so the NullPointerException message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
