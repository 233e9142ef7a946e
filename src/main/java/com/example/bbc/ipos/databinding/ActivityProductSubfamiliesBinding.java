/*
 * Binds the activity_product_subfamilies layout to typed references: a list view, a tab layout and
 * three tab items. bind searches for the five views by id, stops at the first one that is absent
 * and throws with its resource name. Otherwise it builds the holder around the root, which must be
 * a ConstraintLayout. Both inflate overloads end in bind.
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
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ActivityProductSubfamiliesBinding implements ViewBinding {
  /**
   * The root view given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lvProductSubfamilies;

  @NonNull
  public final TabItem tiBarcode;

  @NonNull
  public final TabItem tiCode;

  @NonNull
  public final TabItem tiName;

  @NonNull
  public final TabLayout tlSearchField;

  private ActivityProductSubfamiliesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvProductSubfamilies, @NonNull TabItem tiBarcode, @NonNull TabItem tiCode,
      @NonNull TabItem tiName, @NonNull TabLayout tlSearchField) {
    this.rootView = rootView;
    this.lvProductSubfamilies = lvProductSubfamilies;
    this.tiBarcode = tiBarcode;
    this.tiCode = tiCode;
    this.tiName = tiName;
    this.tlSearchField = tlSearchField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductSubfamiliesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductSubfamiliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_product_subfamilies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductSubfamiliesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out here, leaving id at the id that was not found and
    // skipping construction.
    missingId: {
      id = R.id.lvProductSubfamilies;
      ListView lvProductSubfamilies = rootView.findViewById(id);
      if (lvProductSubfamilies == null) {
        break missingId;
      }

      // The three tab items are required just like the list and the tab layout; a null from any of
      // them aborts the bind.
      id = R.id.tiBarcode;
      TabItem tiBarcode = rootView.findViewById(id);
      if (tiBarcode == null) {
        break missingId;
      }

      id = R.id.tiCode;
      TabItem tiCode = rootView.findViewById(id);
      if (tiCode == null) {
        break missingId;
      }

      id = R.id.tiName;
      TabItem tiName = rootView.findViewById(id);
      if (tiName == null) {
        break missingId;
      }

      id = R.id.tlSearchField;
      TabLayout tlSearchField = rootView.findViewById(id);
      if (tlSearchField == null) {
        break missingId;
      }

      return new ActivityProductSubfamiliesBinding((ConstraintLayout) rootView,
          lvProductSubfamilies, tiBarcode, tiCode, tiName, tlSearchField);
    }
    // Only reached through a break, so getResourceName receives the id of the first absent view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
