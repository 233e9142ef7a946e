/*
 * Binds the activity_login layout. bind looks up two Buttons, two EditTexts and an ImageView by
 * id, takes the root itself as clSignIn, and stores them all in a binding whose fields are
 * non-null. inflate builds the tree from the layout resource and routes it through bind, so a
 * missing child throws a NullPointerException that names its id.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCreateNewAccount;

  @NonNull
  public final Button btSignIn;

  /**
   * This is the same object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout clSignIn;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivLogo;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCreateNewAccount, @NonNull Button btSignIn,
      @NonNull ConstraintLayout clSignIn, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.btCreateNewAccount = btCreateNewAccount;
    this.btSignIn = btSignIn;
    this.clSignIn = clSignIn;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. Attachment, when
    // requested, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.btCreateNewAccount;
      Button btCreateNewAccount = rootView.findViewById(id);
      if (btCreateNewAccount == null) {
        break missingId;
      }

      id = R.id.btSignIn;
      Button btSignIn = rootView.findViewById(id);
      if (btSignIn == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because the root is the view being bound. A
      // wrong root type throws ClassCastException rather than the missing-view
      // NullPointerException.
      ConstraintLayout clSignIn = (ConstraintLayout) rootView;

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

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btCreateNewAccount, btSignIn,
          clSignIn, etEmail, etPassword, ivLogo);
    }
    // id holds the last lookup attempted. For example, it holds R.id.etPassword if that view is
    // absent, even though both buttons and etEmail were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
