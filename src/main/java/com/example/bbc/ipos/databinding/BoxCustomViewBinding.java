/*
 * Holds references to the views of the box_custom_view layout: a CardView, a LinearLayout, a
 * ListView of products and six TextViews showing values labelled barcode, content type, item
 * count, location, name and type. The static inflate overloads create the tree and pass it to
 * bind. Bind finds each of the nine views by id, in field order, and throws on the first one
 * missing. getRoot returns the ConstraintLayout root, which callers add to their own hierarchy or
 * use directly.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class BoxCustomViewBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, while the child views are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvBox;

  @NonNull
  public final LinearLayout llBox;

  @NonNull
  public final ListView lvProducts;

  @NonNull
  public final TextView tvUDCBarcode;

  @NonNull
  public final TextView tvUDCContentType;

  @NonNull
  public final TextView tvUDCItemsCount;

  @NonNull
  public final TextView tvUDCLocation;

  @NonNull
  public final TextView tvUDCName;

  @NonNull
  public final TextView tvUDCType;

  /**
   * Only bind invokes this, after confirming all nine views exist, so no field is null.
   */
  private BoxCustomViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvBox,
      @NonNull LinearLayout llBox, @NonNull ListView lvProducts, @NonNull TextView tvUDCBarcode,
      @NonNull TextView tvUDCContentType, @NonNull TextView tvUDCItemsCount,
      @NonNull TextView tvUDCLocation, @NonNull TextView tvUDCName, @NonNull TextView tvUDCType) {
    this.rootView = rootView;
    this.cvBox = cvBox;
    this.llBox = llBox;
    this.lvProducts = lvProducts;
    this.tvUDCBarcode = tvUDCBarcode;
    this.tvUDCContentType = tvUDCContentType;
    this.tvUDCItemsCount = tvUDCItemsCount;
    this.tvUDCLocation = tvUDCLocation;
    this.tvUDCName = tvUDCName;
    this.tvUDCType = tvUDCType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is always the layout's own root. When
    // attachToParent is true, the view is added to parent afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.box_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxCustomViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Containers are checked before text views. If lvProducts is missing, the break happens there
    // and none of the six TextViews are looked up, so only lvProducts appears in the error.
    missingId: {
      id = R.id.cvBox;
      CardView cvBox = rootView.findViewById(id);
      if (cvBox == null) {
        break missingId;
      }

      id = R.id.llBox;
      LinearLayout llBox = rootView.findViewById(id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.lvProducts;
      ListView lvProducts = rootView.findViewById(id);
      if (lvProducts == null) {
        break missingId;
      }

      id = R.id.tvUDCBarcode;
      TextView tvUDCBarcode = rootView.findViewById(id);
      if (tvUDCBarcode == null) {
        break missingId;
      }

      id = R.id.tvUDCContentType;
      TextView tvUDCContentType = rootView.findViewById(id);
      if (tvUDCContentType == null) {
        break missingId;
      }

      id = R.id.tvUDCItemsCount;
      TextView tvUDCItemsCount = rootView.findViewById(id);
      if (tvUDCItemsCount == null) {
        break missingId;
      }

      id = R.id.tvUDCLocation;
      TextView tvUDCLocation = rootView.findViewById(id);
      if (tvUDCLocation == null) {
        break missingId;
      }

      id = R.id.tvUDCName;
      TextView tvUDCName = rootView.findViewById(id);
      if (tvUDCName == null) {
        break missingId;
      }

      id = R.id.tvUDCType;
      TextView tvUDCType = rootView.findViewById(id);
      if (tvUDCType == null) {
        break missingId;
      }

      // Every lookup succeeded. The root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's root element is a different type.
      return new BoxCustomViewBinding((ConstraintLayout) rootView, cvBox, llBox, lvProducts,
          tvUDCBarcode, tvUDCContentType, tvUDCItemsCount, tvUDCLocation, tvUDCName, tvUDCType);
    }
    // id was set just before the failing lookup, so its resource name identifies that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
