/*
 * Gives typed, non-null access to the sixteen views of the activity_product_details layout: a
 * bottom navigation view, four image views, a tab layout, nine text views and a view pager.
 * Callers inflate the layout through either inflate overload, both ending in bind, or hand an
 * already inflated root to bind directly. bind searches for each view by id in a fixed order and
 * constructs the holder only when all sixteen are found. The first missing one aborts the search
 * with a NullPointerException carrying its resource name. The root must be a ConstraintLayout,
 * which getRoot later returns.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.bbc.ipos.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityProductDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which the ViewBinding interface requires; it is the same view
   * that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bnProductDetails;

  @NonNull
  public final ImageView ivProductBarcode;

  @NonNull
  public final ImageView ivProductColor;

  @NonNull
  public final ImageView ivProductPrice;

  @NonNull
  public final ImageView ivProductSize;

  @NonNull
  public final TabLayout tlProductImages;

  @NonNull
  public final TextView tvProductBarcode;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductColor;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductPromoPrice;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvProductStock;

  @NonNull
  public final ViewPager vpProductImages;

  /**
   * Private, so the only way to get an instance is through bind, which ensures every argument is
   * non-null.
   */
  private ActivityProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bnProductDetails, @NonNull ImageView ivProductBarcode,
      @NonNull ImageView ivProductColor, @NonNull ImageView ivProductPrice,
      @NonNull ImageView ivProductSize, @NonNull TabLayout tlProductImages,
      @NonNull TextView tvProductBarcode, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductColor, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductPromoPrice, @NonNull TextView tvProductSize,
      @NonNull TextView tvProductStock, @NonNull ViewPager vpProductImages) {
    this.rootView = rootView;
    this.bnProductDetails = bnProductDetails;
    this.ivProductBarcode = ivProductBarcode;
    this.ivProductColor = ivProductColor;
    this.ivProductPrice = ivProductPrice;
    this.ivProductSize = ivProductSize;
    this.tlProductImages = tlProductImages;
    this.tvProductBarcode = tvProductBarcode;
    this.tvProductCode = tvProductCode;
    this.tvProductColor = tvProductColor;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductPromoPrice = tvProductPromoPrice;
    this.tvProductSize = tvProductSize;
    this.tvProductStock = tvProductStock;
    this.vpProductImages = vpProductImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, so parent only supplies layout params at this point;
    // when attachToParent is true the root is added on the next lines, which throws
    // NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a root already added to the parent stays there if a
    // lookup then fails.
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, jumping past the return with id still
    // set to the view that was not found.
    missingId: {
      // Lookups run in the order the fields are declared, which decides which id is reported when
      // several views are absent.
      id = R.id.bnProductDetails;
      BottomNavigationView bnProductDetails = rootView.findViewById(id);
      if (bnProductDetails == null) {
        break missingId;
      }

      id = R.id.ivProductBarcode;
      ImageView ivProductBarcode = rootView.findViewById(id);
      if (ivProductBarcode == null) {
        break missingId;
      }

      id = R.id.ivProductColor;
      ImageView ivProductColor = rootView.findViewById(id);
      if (ivProductColor == null) {
        break missingId;
      }

      id = R.id.ivProductPrice;
      ImageView ivProductPrice = rootView.findViewById(id);
      if (ivProductPrice == null) {
        break missingId;
      }

      id = R.id.ivProductSize;
      ImageView ivProductSize = rootView.findViewById(id);
      if (ivProductSize == null) {
        break missingId;
      }

      id = R.id.tlProductImages;
      TabLayout tlProductImages = rootView.findViewById(id);
      if (tlProductImages == null) {
        break missingId;
      }

      id = R.id.tvProductBarcode;
      TextView tvProductBarcode = rootView.findViewById(id);
      if (tvProductBarcode == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductColor;
      TextView tvProductColor = rootView.findViewById(id);
      if (tvProductColor == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = rootView.findViewById(id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductPromoPrice;
      TextView tvProductPromoPrice = rootView.findViewById(id);
      if (tvProductPromoPrice == null) {
        break missingId;
      }

      id = R.id.tvProductSize;
      TextView tvProductSize = rootView.findViewById(id);
      if (tvProductSize == null) {
        break missingId;
      }

      id = R.id.tvProductStock;
      TextView tvProductStock = rootView.findViewById(id);
      if (tvProductStock == null) {
        break missingId;
      }

      id = R.id.vpProductImages;
      ViewPager vpProductImages = rootView.findViewById(id);
      if (vpProductImages == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups succeeded; a root that is not a ConstraintLayout still
      // fails here with ClassCastException.
      return new ActivityProductDetailsBinding((ConstraintLayout) rootView, bnProductDetails,
          ivProductBarcode, ivProductColor, ivProductPrice, ivProductSize, tlProductImages,
          tvProductBarcode, tvProductCode, tvProductColor, tvProductDescription, tvProductName,
          tvProductPrice, tvProductPromoPrice, tvProductSize, tvProductStock, vpProductImages);
    }
    // Example: if tvProductName and vpProductImages are both missing, the block exits at
    // tvProductName, so id is that view's id and getResourceName turns it into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
