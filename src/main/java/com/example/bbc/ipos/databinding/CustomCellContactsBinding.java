/*
 * Wraps one inflated contact row and holds direct references to its delete button and two text
 * views, so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each child by id and either builds the binding or throws,
 * naming the first view it could not find. A binding can also be made from a row that is already
 * inflated by calling bind directly.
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

/**
 * Instances exist only through bind, so every field here is non-null once the object is built.
 */
public final class CustomCellContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final TextView tvContactFullName;

  @NonNull
  public final TextView tvContactInfo;

  private CustomCellContactsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btDelete,
      @NonNull TextView tvContactFullName, @NonNull TextView tvContactInfo) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.tvContactFullName = tvContactFullName;
    this.tvContactInfo = tvContactInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters are built from a container, and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved. Attaching is done below by
    // hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_cell_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellContactsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btDelete;
      Button btDelete = rootView.findViewById(id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.tvContactFullName;
      TextView tvContactFullName = rootView.findViewById(id);
      if (tvContactFullName == null) {
        break missingId;
      }

      id = R.id.tvContactInfo;
      TextView tvContactInfo = rootView.findViewById(id);
      if (tvContactInfo == null) {
        break missingId;
      }

      return new CustomCellContactsBinding((ConstraintLayout) rootView, btDelete,
          tvContactFullName, tvContactInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
