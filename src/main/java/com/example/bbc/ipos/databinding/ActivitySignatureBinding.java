/*
 * Gives typed access to the signature layout, whose one required child is a DrawingView with ID
 * drawerView. inflate builds the tree from R.layout.activity_signature and calls bind. bind finds
 * that view at or under the root and returns a binding holding both, or throws naming the missing
 * ID.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.DrawingView;
import com.example.bbc.ipos.R;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawingView drawerView;

  private ActivitySignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawingView drawerView) {
    this.rootView = rootView;
    this.drawerView = drawerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the explicit addView below decides it, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawerView;
      // findViewById's generic return is cast on assignment, so a view with this ID that is not a
      // DrawingView throws ClassCastException.
      DrawingView drawerView = rootView.findViewById(id);
      if (drawerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivitySignatureBinding((ConstraintLayout) rootView, drawerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
