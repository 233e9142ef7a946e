/*
 * Binds the alert_dialog_error layout, giving a Button and a TextView, presumably the error text
 * and its dismiss control. Inflate creates the tree and bind resolves both views by id, throwing
 * if either is absent. getRoot returns the ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class AlertDialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btOk;

  @NonNull
  public final TextView tvErrorMessage;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private AlertDialogErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btOk,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below. Passing true for attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.alert_dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // With only two lookups, a missing btOk ends the block before tvErrorMessage is searched, so
    // the message names btOk even if both are absent.
    missingId: {
      id = R.id.btOk;
      Button btOk = rootView.findViewById(id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new AlertDialogErrorBinding((ConstraintLayout) rootView, btOk, tvErrorMessage);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
