/*
 * Binds the documents layout: the inflate overloads build the view tree from the layout resource
 * and hand its root to bind, which finds the floating action button and the list view by ID and
 * then creates the binding that holds them and the root. A missing view makes bind throw before
 * any binding exists.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddDocument;

  @NonNull
  public final ListView lvDocuments;

  private ActivityDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddDocument, @NonNull ListView lvDocuments) {
    this.rootView = rootView;
    this.fabAddDocument = fabAddDocument;
    this.lvDocuments = lvDocuments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left to the addView below, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentsBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.fabAddDocument;
      FloatingActionButton fabAddDocument = rootView.findViewById(id);
      if (fabAddDocument == null) {
        break missingId;
      }

      id = R.id.lvDocuments;
      ListView lvDocuments = rootView.findViewById(id);
      if (lvDocuments == null) {
        break missingId;
      }

      // Both views were found, so the root is cast; a root of any other class throws
      // ClassCastException here.
      return new ActivityDocumentsBinding((ConstraintLayout) rootView, fabAddDocument, lvDocuments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
