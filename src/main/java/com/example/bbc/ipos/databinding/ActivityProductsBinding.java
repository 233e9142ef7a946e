/*
 * Binds the activity_products layout to fourteen typed, non-null views: two nested constraint
 * layouts, two image views, a list view, three tab items, a tab layout, a table row and four text
 * views. Both inflate overloads finish in bind, and bind can also wrap a root inflated elsewhere.
 * bind looks up the views by id in declaration order and returns a holder only if none is missing.
 * The first absent view ends the search with a NullPointerException naming its resource. The root
 * must be a ConstraintLayout for the final cast to succeed.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ActivityProductsBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to ConstraintLayout; it is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root, clFilter and clSort are obtained by id lookup rather than taken from the root
   * by cast.
   */
  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ConstraintLayout clSort;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ListView lvProducts;

  @NonNull
  public final TabItem tiBarcode;

  @NonNull
  public final TabItem tiCode;

  @NonNull
  public final TabItem tiName;

  @NonNull
  public final TabLayout tlSearchField;

  @NonNull
  public final TableRow trButtons;

  @NonNull
  public final TextView tvFilterSubtitle;

  @NonNull
  public final TextView tvFilterTitle;

  @NonNull
  public final TextView tvSortSubtitle;

  @NonNull
  public final TextView tvSortTitle;

  /**
   * Private; every instance comes from bind after all fourteen lookups have returned non-null
   * views.
   */
  private ActivityProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFilter, @NonNull ConstraintLayout clSort,
      @NonNull ImageView ivFilter, @NonNull ImageView ivSort, @NonNull ListView lvProducts,
      @NonNull TabItem tiBarcode, @NonNull TabItem tiCode, @NonNull TabItem tiName,
      @NonNull TabLayout tlSearchField, @NonNull TableRow trButtons,
      @NonNull TextView tvFilterSubtitle, @NonNull TextView tvFilterTitle,
      @NonNull TextView tvSortSubtitle, @NonNull TextView tvSortTitle) {
    this.rootView = rootView;
    this.clFilter = clFilter;
    this.clSort = clSort;
    this.ivFilter = ivFilter;
    this.ivSort = ivSort;
    this.lvProducts = lvProducts;
    this.tiBarcode = tiBarcode;
    this.tiCode = tiCode;
    this.tiName = tiName;
    this.tlSearchField = tlSearchField;
    this.trButtons = trButtons;
    this.tvFilterSubtitle = tvFilterSubtitle;
    this.tvFilterTitle = tvFilterTitle;
    this.tvSortSubtitle = tvSortSubtitle;
    this.tvSortTitle = tvSortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so there are no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params here because the attach flag is always false;
    // attaching with a null parent on the next lines throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Breaking out of this block is the single failure path: id keeps the value of the lookup that
    // returned null.
    missingId: {
      id = R.id.clFilter;
      ConstraintLayout clFilter = rootView.findViewById(id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.clSort;
      ConstraintLayout clSort = rootView.findViewById(id);
      if (clSort == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivSort;
      ImageView ivSort = rootView.findViewById(id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.lvProducts;
      ListView lvProducts = rootView.findViewById(id);
      if (lvProducts == null) {
        break missingId;
      }

      // The tab items are checked one by one, so a missing one is reported by its own id rather
      // than by tlSearchField's.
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

      id = R.id.trButtons;
      TableRow trButtons = rootView.findViewById(id);
      if (trButtons == null) {
        break missingId;
      }

      id = R.id.tvFilterSubtitle;
      TextView tvFilterSubtitle = rootView.findViewById(id);
      if (tvFilterSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = rootView.findViewById(id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.tvSortSubtitle;
      TextView tvSortSubtitle = rootView.findViewById(id);
      if (tvSortSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSortTitle;
      TextView tvSortTitle = rootView.findViewById(id);
      if (tvSortTitle == null) {
        break missingId;
      }

      // Reached only after every check passed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityProductsBinding((ConstraintLayout) rootView, clFilter, clSort, ivFilter,
          ivSort, lvProducts, tiBarcode, tiCode, tiName, tlSearchField, trButtons, tvFilterSubtitle,
          tvFilterTitle, tvSortSubtitle, tvSortTitle);
    }
    // Example: with trButtons and tvSortTitle both absent, the break happens at trButtons, so the
    // message names the trButtons resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
