/*
 * Wraps a loaded-job detail row: two table rows and three text views for a barcode, a location and
 * a name, under a ConstraintLayout root. A row is made either by inflating the layout or by
 * binding a view that already exists. bind resolves the five children in order and either returns
 * a binding or throws, naming the first absent id. Because both the TableRow references and their
 * text views are kept, callers can reach a whole row as well as its text.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellLoadedJobDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableRow trUDCBarcode;

  @NonNull
  public final TableRow trUDCName;

  @NonNull
  public final TextView tvUDCBarcode;

  @NonNull
  public final TextView tvUDCLocation;

  @NonNull
  public final TextView tvUDCName;

  /**
   * Takes views that are already resolved; the constructor does no checks of its own and relies on
   * bind.
   */
  private CustomCellLoadedJobDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow trUDCBarcode, @NonNull TableRow trUDCName, @NonNull TextView tvUDCBarcode,
      @NonNull TextView tvUDCLocation, @NonNull TextView tvUDCName) {
    this.rootView = rootView;
    this.trUDCBarcode = trUDCBarcode;
    this.trUDCName = trUDCName;
    this.tvUDCBarcode = tvUDCBarcode;
    this.tvUDCLocation = tvUDCLocation;
    this.tvUDCName = tvUDCName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellLoadedJobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached; the caller must add the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellLoadedJobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_cell_loaded_job_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellLoadedJobDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The TableRows are checked before the text views. findViewById searches all descendants, so
    // the text views are found whether or not they sit inside those rows.
    missingId: {
      id = R.id.trUDCBarcode;
      TableRow trUDCBarcode = rootView.findViewById(id);
      if (trUDCBarcode == null) {
        break missingId;
      }

      id = R.id.trUDCName;
      TableRow trUDCName = rootView.findViewById(id);
      if (trUDCName == null) {
        break missingId;
      }

      id = R.id.tvUDCBarcode;
      TextView tvUDCBarcode = rootView.findViewById(id);
      if (tvUDCBarcode == null) {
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

      return new CustomCellLoadedJobDetailsBinding((ConstraintLayout) rootView, trUDCBarcode,
          trUDCName, tvUDCBarcode, tvUDCLocation, tvUDCName);
    }
    // The exception is thrown only after the lookups up to and including the missing one. No
    // partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
