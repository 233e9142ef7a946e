/*
 * Binds the fragment_product_family layout: a list plus a TabLayout and three TabItem entries, all
 * looked up from the same ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind requires all five ids to resolve, and otherwise throws NullPointerException carrying
 * the resource name of the first one missing.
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

public final class FragmentProductFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lvProductFamilies;

  @NonNull
  public final TabItem tiBarcode;

  @NonNull
  public final TabItem tiCode;

  @NonNull
  public final TabItem tiName;

  @NonNull
  public final TabLayout tlSearchField;

  private FragmentProductFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvProductFamilies, @NonNull TabItem tiBarcode, @NonNull TabItem tiCode,
      @NonNull TabItem tiName, @NonNull TabLayout tlSearchField) {
    this.rootView = rootView;
    this.lvProductFamilies = lvProductFamilies;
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
  public static FragmentProductFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent afterwards
    // instead, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_product_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductFamilyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run list, the three tab items, then the tab layout. With tiCode and tlSearchField
      // both absent, id still holds tiCode at the break, so only tiCode is reported.
      id = R.id.lvProductFamilies;
      ListView lvProductFamilies = rootView.findViewById(id);
      if (lvProductFamilies == null) {
        break missingId;
      }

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

      // Arguments are positional, and the three TabItem parameters share one type, so swapping two
      // of them compiles but binds the wrong tab to a field.
      return new FragmentProductFamilyBinding((ConstraintLayout) rootView, lvProductFamilies,
          tiBarcode, tiCode, tiName, tlSearchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
