/*
 * Exposes the views of a moved-job row: an image view, one table row, and text views for source
 * location, destination location, barcode and name. Inflation goes through the layout inflater and
 * always ends in bind. bind searches for the six children in field order and builds the binding
 * only when every one is present. Callers that already hold an inflated row call bind directly and
 * skip inflation.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellMovedJobDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TableRow trUDCName;

  @NonNull
  public final TextView tvDestinationLocation;

  @NonNull
  public final TextView tvSourceLocation;

  @NonNull
  public final TextView tvUDCBarcode;

  @NonNull
  public final TextView tvUDCName;

  /**
   * Private. The parameters arrive in the same order bind looks them up, and none is checked again
   * here.
   */
  private CustomCellMovedJobDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView3, @NonNull TableRow trUDCName,
      @NonNull TextView tvDestinationLocation, @NonNull TextView tvSourceLocation,
      @NonNull TextView tvUDCBarcode, @NonNull TextView tvUDCName) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.trUDCName = trUDCName;
    this.tvDestinationLocation = tvDestinationLocation;
    this.tvSourceLocation = tvSourceLocation;
    this.tvUDCBarcode = tvUDCBarcode;
    this.tvUDCName = tvUDCName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellMovedJobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellMovedJobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters come from that container while the row
    // stays detached. With attachToParent true, the parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.custom_cell_moved_job_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellMovedJobDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With six lookups, a layout missing both tvSourceLocation and tvUDCName reports only
    // tvSourceLocation, because the break after the fourth lookup skips the last two.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.trUDCName;
      TableRow trUDCName = rootView.findViewById(id);
      if (trUDCName == null) {
        break missingId;
      }

      id = R.id.tvDestinationLocation;
      TextView tvDestinationLocation = rootView.findViewById(id);
      if (tvDestinationLocation == null) {
        break missingId;
      }

      id = R.id.tvSourceLocation;
      TextView tvSourceLocation = rootView.findViewById(id);
      if (tvSourceLocation == null) {
        break missingId;
      }

      id = R.id.tvUDCBarcode;
      TextView tvUDCBarcode = rootView.findViewById(id);
      if (tvUDCBarcode == null) {
        break missingId;
      }

      id = R.id.tvUDCName;
      TextView tvUDCName = rootView.findViewById(id);
      if (tvUDCName == null) {
        break missingId;
      }

      return new CustomCellMovedJobDetailsBinding((ConstraintLayout) rootView, imageView3, trUDCName,
          tvDestinationLocation, tvSourceLocation, tvUDCBarcode, tvUDCName);
    }
    // getResourceName turns the integer id into a readable package:type/entry name, and itself
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
