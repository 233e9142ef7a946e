/*
 * Turns a document-list row layout into an object that exposes its date, name and type text views.
 * Callers get it through one of the inflate methods or by passing an existing row to bind, which
 * checks all three children before building the instance. The root is kept, so getRoot returns the
 * exact ConstraintLayout that was bound.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDocumentDate;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvDocumentType;

  private CustomCellDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDocumentDate, @NonNull TextView tvDocumentName,
      @NonNull TextView tvDocumentType) {
    this.rootView = rootView;
    this.tvDocumentDate = tvDocumentDate;
    this.tvDocumentName = tvDocumentName;
    this.tvDocumentType = tvDocumentType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false. The caller must add
    // getRoot() to a container for the row to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_cell_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellDocumentsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tvDocumentDate;
      TextView tvDocumentDate = rootView.findViewById(id);
      if (tvDocumentDate == null) {
        break missingId;
      }

      id = R.id.tvDocumentName;
      TextView tvDocumentName = rootView.findViewById(id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tvDocumentType;
      TextView tvDocumentType = rootView.findViewById(id);
      if (tvDocumentType == null) {
        break missingId;
      }

      // The constructor is reached only when every lookup above returned a view.
      return new CustomCellDocumentsBinding((ConstraintLayout) rootView, tvDocumentDate,
          tvDocumentName, tvDocumentType);
    }
    // getResourceName returns the full package:type/entry name for the id, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
