/*
 * Wraps the custom_cell_products layout, an image and two text views under a RelativeLayout, in
 * typed fields for a product cell. inflate creates the tree and calls bind, which looks up each
 * child by id and keeps it with the root. getRoot returns that root for a list or container to
 * show. A missing child makes bind throw a NullPointerException naming its id.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvProductSubtitle;

  @NonNull
  public final TextView tvProductTitle;

  private CustomCellProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProductImage, @NonNull TextView tvProductSubtitle,
      @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvProductSubtitle = tvProductSubtitle;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_cell_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellProductsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Views are checked in a fixed order, and the first missing one ends the search. For example,
    // if tvProductSubtitle is absent, id still holds R.id.tvProductSubtitle and tvProductTitle is
    // never looked up.
    missingId: {
      id = R.id.ivProductImage;
      ImageView ivProductImage = rootView.findViewById(id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvProductSubtitle;
      TextView tvProductSubtitle = rootView.findViewById(id);
      if (tvProductSubtitle == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = rootView.findViewById(id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CustomCellProductsBinding((RelativeLayout) rootView, ivProductImage,
          tvProductSubtitle, tvProductTitle);
    }
    // getResourceName turns the saved id into a name of the form package:id/entry, so the message
    // shows which view was missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
