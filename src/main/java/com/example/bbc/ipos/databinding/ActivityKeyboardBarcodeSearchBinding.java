/*
 * Wraps the barcode search layout so callers reach its button, text field and image through typed
 * fields instead of repeated id lookups. Callers either use one of the inflate methods, which
 * inflate the layout resource and hand the new root to bind, or call bind directly on a view tree
 * that is already inflated. An instance exists only once bind has found every required view.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivityKeyboardBarcodeSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSearch;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final ImageView imageView2;

  private ActivityKeyboardBarcodeSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSearch, @NonNull EditText etBarcode, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.btSearch = btSearch;
    this.etBarcode = etBarcode;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardBarcodeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardBarcodeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own root, not the parent, while a
    // non-null parent still supplies layout params; bind needs that root, so attaching is done
    // separately.
    View root = inflater.inflate(R.layout.activity_keyboard_barcode_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardBarcodeSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; if etBarcode is absent, id still holds R.id.etBarcode at the
      // break and the exception names that view.
      id = R.id.btSearch;
      Button btSearch = rootView.findViewById(id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.etBarcode;
      EditText etBarcode = rootView.findViewById(id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      return new ActivityKeyboardBarcodeSearchBinding((ConstraintLayout) rootView, btSearch,
          etBarcode, imageView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
